/*
 * Supplies the values behind numbered factory slots. Thirteen static methods return the integers 1
 * through 13 boxed as Object. Service builders for factories A, B, C, D and F each create a new
 * instance that records its own method name and the application passed in. Groups A to D have
 * twenty-nine numbered builders plus a fallback, and group F has nine plus a fallback. Every
 * method returns Object, so callers must cast, and nothing is cached.
 */
package app.factory;

import android.app.Application;

/**
 * The builders behind the factories' slots. Each service builder makes a new service named after
 * the builder for the given application; each constant builder gives its fixed number.
 */
public final class ChallengeResultCancelled {

    /**
     * Holds exactly the name of the builder method that made the instance, for example
     * "ninthServiceForFactoryB"; it is the only field that tells instances from different builders
     * apart.
     */
    public final String name;

    /**
     * The application is kept as given, with no null check, so a null argument yields an instance
     * whose application is null.
     */
    public final Application application;

    /**
     * The constructor is private, so the static builders are the only way to create instances.
     * With no equals override, two instances with the same name and application still compare
     * unequal.
     */
    private ChallengeResultCancelled(String name, Application application) {
        this.name = name;
        this.application = application;
    }

    /**
     * Autoboxing turns 1 into Integer.valueOf(1), and values from -128 to 127 are cached, so every
     * call returns the same Integer object.
     */
    public static Object firstConstant() {
        return 1;
    }

    /**
     * This method and the constants after it each return a value one greater than the one before,
     * with no gaps.
     */
    public static Object secondConstant() {
        return 2;
    }

    public static Object thirdConstant() {
        return 3;
    }

    public static Object fourthConstant() {
        return 4;
    }

    public static Object fifthConstant() {
        return 5;
    }

    public static Object sixthConstant() {
        return 6;
    }

    /**
     * Like every constant here, the value is built on each call, but the Integer cache means the
     * same object comes back every time.
     */
    public static Object seventhConstant() {
        return 7;
    }

    public static Object eighthConstant() {
        return 8;
    }

    public static Object ninthConstant() {
        return 9;
    }

    public static Object tenthConstant() {
        return 10;
    }

    public static Object eleventhConstant() {
        return 11;
    }

    public static Object twelfthConstant() {
        return 12;
    }

    /**
     * This is the last constant, so the values run from 1 to 13.
     */
    public static Object thirteenthConstant() {
        return 13;
    }

    /**
     * First builder of group A. Each call allocates a new instance, so two calls give two objects
     * that share a name.
     */
    public static Object firstServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("firstServiceForFactoryA", application);
    }

    /**
     * The ordinal in each name is spelled out, so sorting names as text does not follow slot
     * order; for example, "eighthServiceForFactoryA" sorts before "firstServiceForFactoryA".
     */
    public static Object secondServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("secondServiceForFactoryA", application);
    }

    public static Object thirdServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("thirdServiceForFactoryA", application);
    }

    public static Object fourthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("fourthServiceForFactoryA", application);
    }

    public static Object fifthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("fifthServiceForFactoryA", application);
    }

    public static Object sixthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("sixthServiceForFactoryA", application);
    }

    public static Object seventhServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("seventhServiceForFactoryA", application);
    }

    public static Object eighthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("eighthServiceForFactoryA", application);
    }

    public static Object ninthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("ninthServiceForFactoryA", application);
    }

    /**
     * Builders past the ninth, from tenth to twenty-ninth, keep the same spelled-out pattern.
     */
    public static Object tenthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("tenthServiceForFactoryA", application);
    }

    public static Object eleventhServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("eleventhServiceForFactoryA", application);
    }

    public static Object twelfthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twelfthServiceForFactoryA", application);
    }

    public static Object thirteenthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("thirteenthServiceForFactoryA", application);
    }

    public static Object fourteenthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("fourteenthServiceForFactoryA", application);
    }

    public static Object fifteenthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("fifteenthServiceForFactoryA", application);
    }

    public static Object sixteenthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("sixteenthServiceForFactoryA", application);
    }

    public static Object seventeenthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("seventeenthServiceForFactoryA", application);
    }

    public static Object eighteenthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("eighteenthServiceForFactoryA", application);
    }

    public static Object nineteenthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("nineteenthServiceForFactoryA", application);
    }

    /**
     * As in every builder, the application argument is passed straight to the new instance
     * unchanged.
     */
    public static Object twentiethServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentiethServiceForFactoryA", application);
    }

    public static Object twentyFirstServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentyFirstServiceForFactoryA", application);
    }

    public static Object twentySecondServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentySecondServiceForFactoryA", application);
    }

    public static Object twentyThirdServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentyThirdServiceForFactoryA", application);
    }

    public static Object twentyFourthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentyFourthServiceForFactoryA", application);
    }

    public static Object twentyFifthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentyFifthServiceForFactoryA", application);
    }

    public static Object twentySixthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentySixthServiceForFactoryA", application);
    }

    public static Object twentySeventhServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentySeventhServiceForFactoryA", application);
    }

    public static Object twentyEighthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentyEighthServiceForFactoryA", application);
    }

    /**
     * The last numbered builder of group A, making twenty-nine numbered slots before the fallback.
     */
    public static Object twentyNinthServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("twentyNinthServiceForFactoryA", application);
    }

    /**
     * Has the same shape as the numbered builders; only its name differs, with "fallback" in place
     * of an ordinal. It completes group A's thirty builders.
     */
    public static Object fallbackServiceForFactoryA(Application application) {
        return new ChallengeResultCancelled("fallbackServiceForFactoryA", application);
    }

    /**
     * Group B repeats group A's thirty builders. The names differ only in the final letter, so
     * "firstServiceForFactoryB" and "firstServiceForFactoryA" are the only difference between
     * otherwise identical instances.
     */
    public static Object firstServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("firstServiceForFactoryB", application);
    }

    public static Object secondServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("secondServiceForFactoryB", application);
    }

    public static Object thirdServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("thirdServiceForFactoryB", application);
    }

    public static Object fourthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("fourthServiceForFactoryB", application);
    }

    public static Object fifthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("fifthServiceForFactoryB", application);
    }

    public static Object sixthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("sixthServiceForFactoryB", application);
    }

    public static Object seventhServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("seventhServiceForFactoryB", application);
    }

    public static Object eighthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("eighthServiceForFactoryB", application);
    }

    public static Object ninthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("ninthServiceForFactoryB", application);
    }

    /**
     * Tenth of group B; its instances carry the name "tenthServiceForFactoryB".
     */
    public static Object tenthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("tenthServiceForFactoryB", application);
    }

    public static Object eleventhServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("eleventhServiceForFactoryB", application);
    }

    public static Object twelfthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twelfthServiceForFactoryB", application);
    }

    public static Object thirteenthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("thirteenthServiceForFactoryB", application);
    }

    public static Object fourteenthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("fourteenthServiceForFactoryB", application);
    }

    public static Object fifteenthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("fifteenthServiceForFactoryB", application);
    }

    public static Object sixteenthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("sixteenthServiceForFactoryB", application);
    }

    public static Object seventeenthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("seventeenthServiceForFactoryB", application);
    }

    public static Object eighteenthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("eighteenthServiceForFactoryB", application);
    }

    public static Object nineteenthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("nineteenthServiceForFactoryB", application);
    }

    /**
     * Twentieth of group B; each call gives a new object.
     */
    public static Object twentiethServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentiethServiceForFactoryB", application);
    }

    public static Object twentyFirstServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentyFirstServiceForFactoryB", application);
    }

    public static Object twentySecondServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentySecondServiceForFactoryB", application);
    }

    public static Object twentyThirdServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentyThirdServiceForFactoryB", application);
    }

    public static Object twentyFourthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentyFourthServiceForFactoryB", application);
    }

    public static Object twentyFifthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentyFifthServiceForFactoryB", application);
    }

    public static Object twentySixthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentySixthServiceForFactoryB", application);
    }

    public static Object twentySeventhServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentySeventhServiceForFactoryB", application);
    }

    public static Object twentyEighthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentyEighthServiceForFactoryB", application);
    }

    /**
     * The last numbered builder of group B.
     */
    public static Object twentyNinthServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("twentyNinthServiceForFactoryB", application);
    }

    /**
     * Completes group B's thirty builders.
     */
    public static Object fallbackServiceForFactoryB(Application application) {
        return new ChallengeResultCancelled("fallbackServiceForFactoryB", application);
    }

    /**
     * Group C again has twenty-nine numbered builders and a fallback, and its names end in C.
     */
    public static Object firstServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("firstServiceForFactoryC", application);
    }

    public static Object secondServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("secondServiceForFactoryC", application);
    }

    public static Object thirdServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("thirdServiceForFactoryC", application);
    }

    public static Object fourthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("fourthServiceForFactoryC", application);
    }

    public static Object fifthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("fifthServiceForFactoryC", application);
    }

    public static Object sixthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("sixthServiceForFactoryC", application);
    }

    public static Object seventhServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("seventhServiceForFactoryC", application);
    }

    public static Object eighthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("eighthServiceForFactoryC", application);
    }

    public static Object ninthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("ninthServiceForFactoryC", application);
    }

    /**
     * Tenth of group C; only the recorded name sets it apart from the tenth builder of A, B or D.
     */
    public static Object tenthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("tenthServiceForFactoryC", application);
    }

    public static Object eleventhServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("eleventhServiceForFactoryC", application);
    }

    public static Object twelfthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twelfthServiceForFactoryC", application);
    }

    public static Object thirteenthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("thirteenthServiceForFactoryC", application);
    }

    public static Object fourteenthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("fourteenthServiceForFactoryC", application);
    }

    public static Object fifteenthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("fifteenthServiceForFactoryC", application);
    }

    public static Object sixteenthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("sixteenthServiceForFactoryC", application);
    }

    public static Object seventeenthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("seventeenthServiceForFactoryC", application);
    }

    public static Object eighteenthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("eighteenthServiceForFactoryC", application);
    }

    public static Object nineteenthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("nineteenthServiceForFactoryC", application);
    }

    public static Object twentiethServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentiethServiceForFactoryC", application);
    }

    public static Object twentyFirstServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentyFirstServiceForFactoryC", application);
    }

    public static Object twentySecondServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentySecondServiceForFactoryC", application);
    }

    public static Object twentyThirdServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentyThirdServiceForFactoryC", application);
    }

    public static Object twentyFourthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentyFourthServiceForFactoryC", application);
    }

    public static Object twentyFifthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentyFifthServiceForFactoryC", application);
    }

    public static Object twentySixthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentySixthServiceForFactoryC", application);
    }

    public static Object twentySeventhServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentySeventhServiceForFactoryC", application);
    }

    public static Object twentyEighthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentyEighthServiceForFactoryC", application);
    }

    /**
     * The last numbered builder of group C.
     */
    public static Object twentyNinthServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("twentyNinthServiceForFactoryC", application);
    }

    /**
     * Completes group C's thirty builders.
     */
    public static Object fallbackServiceForFactoryC(Application application) {
        return new ChallengeResultCancelled("fallbackServiceForFactoryC", application);
    }

    /**
     * Group D follows the same pattern again, with names ending in D.
     */
    public static Object firstServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("firstServiceForFactoryD", application);
    }

    public static Object secondServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("secondServiceForFactoryD", application);
    }

    public static Object thirdServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("thirdServiceForFactoryD", application);
    }

    public static Object fourthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("fourthServiceForFactoryD", application);
    }

    public static Object fifthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("fifthServiceForFactoryD", application);
    }

    public static Object sixthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("sixthServiceForFactoryD", application);
    }

    public static Object seventhServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("seventhServiceForFactoryD", application);
    }

    public static Object eighthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("eighthServiceForFactoryD", application);
    }

    public static Object ninthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("ninthServiceForFactoryD", application);
    }

    public static Object tenthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("tenthServiceForFactoryD", application);
    }

    public static Object eleventhServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("eleventhServiceForFactoryD", application);
    }

    public static Object twelfthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twelfthServiceForFactoryD", application);
    }

    public static Object thirteenthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("thirteenthServiceForFactoryD", application);
    }

    public static Object fourteenthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("fourteenthServiceForFactoryD", application);
    }

    public static Object fifteenthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("fifteenthServiceForFactoryD", application);
    }

    public static Object sixteenthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("sixteenthServiceForFactoryD", application);
    }

    public static Object seventeenthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("seventeenthServiceForFactoryD", application);
    }

    public static Object eighteenthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("eighteenthServiceForFactoryD", application);
    }

    public static Object nineteenthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("nineteenthServiceForFactoryD", application);
    }

    /**
     * Twentieth of group D.
     */
    public static Object twentiethServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentiethServiceForFactoryD", application);
    }

    public static Object twentyFirstServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentyFirstServiceForFactoryD", application);
    }

    public static Object twentySecondServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentySecondServiceForFactoryD", application);
    }

    public static Object twentyThirdServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentyThirdServiceForFactoryD", application);
    }

    public static Object twentyFourthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentyFourthServiceForFactoryD", application);
    }

    public static Object twentyFifthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentyFifthServiceForFactoryD", application);
    }

    public static Object twentySixthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentySixthServiceForFactoryD", application);
    }

    public static Object twentySeventhServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentySeventhServiceForFactoryD", application);
    }

    public static Object twentyEighthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentyEighthServiceForFactoryD", application);
    }

    /**
     * The last numbered builder of group D.
     */
    public static Object twentyNinthServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("twentyNinthServiceForFactoryD", application);
    }

    /**
     * Completes group D. Groups A to D together hold 4 × 30 = 120 service builders.
     */
    public static Object fallbackServiceForFactoryD(Application application) {
        return new ChallengeResultCancelled("fallbackServiceForFactoryD", application);
    }

    /**
     * Group F follows D with no group E between them, and its numbered builders stop at the ninth.
     */
    public static Object firstServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("firstServiceForFactoryF", application);
    }

    public static Object secondServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("secondServiceForFactoryF", application);
    }

    public static Object thirdServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("thirdServiceForFactoryF", application);
    }

    public static Object fourthServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("fourthServiceForFactoryF", application);
    }

    public static Object fifthServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("fifthServiceForFactoryF", application);
    }

    public static Object sixthServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("sixthServiceForFactoryF", application);
    }

    public static Object seventhServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("seventhServiceForFactoryF", application);
    }

    public static Object eighthServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("eighthServiceForFactoryF", application);
    }

    /**
     * The last numbered builder of group F, so F has nine numbered slots where the other groups
     * have twenty-nine.
     */
    public static Object ninthServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("ninthServiceForFactoryF", application);
    }

    /**
     * Completes group F's ten builders, bringing the total to 120 + 10 = 130 service builders
     * alongside the thirteen constants.
     */
    public static Object fallbackServiceForFactoryF(Application application) {
        return new ChallengeResultCancelled("fallbackServiceForFactoryF", application);
    }
}
