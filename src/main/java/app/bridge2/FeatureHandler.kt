/*
 * Groups several unrelated callback interfaces in one class, with kind choosing what each method
 * does. The methods decode bitmaps, build media extractor arrays, map values in apply_2, and run
 * startup work in e gated by a development-settings flag. The e branches install an
 * uncaught-exception handler and turn matching files into one batch of requests, collect report
 * entries from files capped at 1000, or start a fixed-delay scheduled task at most once. Shared
 * state lives in static fields of other classes, and some of it is read and written under
 * class-level locks.
 */
package app.bridge2

import C1.n0_2

import K1.t_2

import Y8.G_2
import Y8.H_2
import Y8.I_2
import Y8.S_2
import Y8.x_2

import android.graphics.Bitmap
import android.util.Log

import androidx.media3.common.ParserException
import androidx.media3.common.Player
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.image.ImageDecoderException
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ts.Ac3Extractor
import androidx.media3.extractor.ts.Ac4Extractor
import androidx.media3.extractor.ts.AdtsExtractor
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.extractor.ts.PsExtractor
import androidx.media3.extractor.wav.WavExtractor

import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import n9.o_2
import n9.u_2

import nb.v_2

import oc.P0_2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import q2.D_2

import s1.r_2

import ub.N_2
import ub.k0_2

/**
 * kind is the only field. Kinds outside a method's explicit cases fall to its else branch; for
 * example, kind 26 calling b() gets a WavExtractor.
 */
class FeatureHandler(@JvmField val kind: Int) :
    i1.g_2,
    v_2,
    tb.f_2,
    o_2, t_2, A9.f_2  {

    companion object {
        @JvmStatic
        @kotlin.Throws(ImageDecoderException::class)
        fun decodeBitmap(data: ByteArray, inputLength: Int): Bitmap {
            try {
                // Only ParserException and IOException are converted; any other exception from the
                // decode passes through unchanged.
                return d5.a_2.g(data, inputLength)
            } catch (exc: ParserException) {
                // Wraps the ParserException together with both lengths so a failed decode can be traced to its
                // input size.
                throw ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + inputLength + ")", exc)
            } catch (e: IOException) {
                // An IOException is wrapped without the lengths, so only the ParserException path
                // reports sizes.
                throw ImageDecoderException(e)
            }

        }
    }
    // i1.g_2
    override fun invoke(p1: Any?) {
        // Every kind does the same thing here: it casts `p1` to `Player.Listener`, which throws if `p1` is
        // another type.
        when (kind) {
            0    -> (p1 as Player.Listener).javaClass
            1    -> (p1 as Player.Listener).javaClass
            2    -> (p1 as Player.Listener).javaClass
            3    -> (p1 as Player.Listener).javaClass
            4    -> (p1 as Player.Listener).javaClass
            5    -> (p1 as Player.Listener).javaClass
            6    -> (p1 as Player.Listener).javaClass
            7    -> (p1 as Player.Listener).javaClass
            else -> (p1 as Player.Listener).javaClass
        }
    }

    override fun apply_2(p1: Any?): Any? {
        when (kind) {
            10 -> {
                return N_2.z((p1 as D1.i_2).a)
            }
            26 -> {
                val result = p1 as r_2
                result.c()
                val channel: n0_2 = result.I
                val handler = A.h_2(11)
                return N_2.u(ub.v_2.u(channel.b, handler))
            }
            else -> {
                val fatalError = p1 as P0_2
                // Any kind other than 10 and 26 lands here and must pass a P0_2. The encoded
                // string becomes UTF-8 bytes, so a two-character ASCII string gives a 2-byte
                // array.
                return pc.a_2.a.o(fatalError).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    override fun b(): Array<Extractor> {
        // Each call builds new extractor instances, so callers never share parser state between
        // uses.
        return when (kind) {
            20   -> arrayOf(Ac3Extractor())
            21   -> arrayOf(Ac4Extractor())
            22   -> arrayOf(AdtsExtractor())
            23   -> arrayOf(PsExtractor())
            24   -> {
                val h = h2.j.c1
                // The adjuster is built with 0 as its first-sample timestamp.
                val par = TimestampAdjuster(0L)
                // Flags 0 enables none of the payload reader factory's optional behaviours.
                val payloadReaderFactory = DefaultTsPayloadReaderFactory(0, k0_2.e)
                arrayOf(D_2(1, 1, h, par, payloadReaderFactory))
            }
            else -> arrayOf(WavExtractor())
        }
    }

    override fun e(fetchedDevelopmentSettings: Boolean) {
        when (kind) {
            11 -> {
                if (!fetchedDevelopmentSettings) return
                // Under the lock, the handler is installed at most once: a second call finds c
                // already set, logs a warning and leaves the default handler unchanged. The new
                // handler is constructed with the previous default handler.
                synchronized(r9.a_2.b) {
                    if (S_2.c()) Z.a_2.e()
                    if (r9.a_2.c != null) { Log.w("r9.a", "Already enabled!"); return@synchronized }
                    val handler = r9.a_2(Thread.getDefaultUncaughtExceptionHandler())
                    r9.a_2.c = handler
                    Thread.setDefaultUncaughtExceptionHandler(handler)
                }
                if (u_2.b(n9.r_2.CrashShield)) {
                    K.d_2.b = true
                    if (S_2.c() && !n9.N_2.y()) {
                        val crashShieldDir = Nd.d_2.o()
                        // A null directory and a null listFiles result both become an empty array,
                        // so the loop runs zero times.
                        val listedFiles = crashShieldDir?.listFiles(lc.g_2(5)) ?: emptyArray<File>()
                        val requests = mutableListOf<G_2>()
                        for (file in listedFiles) {
                            val holder = L.g_2.T(file)
                            // Only holders whose a() is true become requests, and a JSONException
                            // while building one skips just that file.
                            if (holder.a()) {
                                val param = JSONObject()
                                try {
                                    param.put("crash_shield", holder.toString())
                                    // The path is the x_2.b() value followed by /instruments, so a
                                    // value v gives v/instruments.
                                    val instrumentPath = String.format("%s/instruments", x_2.b())
                                    requests.add(Y8.C_2.p(null, instrumentPath, param, Y8.d_2(holder, 2)))
                                } catch (je: JSONException) { }
                            }
                        }
                        // An empty list sends nothing; otherwise the batch goes to n9.N_2.G first
                        // and then runs on the executor from x_2.c() with no arguments.
                        if (requests.isNotEmpty()) {
                            val batch = I_2(requests)
                            n9.N_2.G(batch)
                            H_2(batch).executeOnExecutor(x_2.c(), *arrayOf<Void>())
                        }
                    }
                    // This flag is set whenever the CrashShield check passes, even when the file
                    // scan above was skipped.
                    s9.a_2.b = true
                }
                u_2.b(n9.r_2.ThreadCheck)
            }
            12 -> {
                if (!fetchedDevelopmentSettings) return
                if (S_2.c() && !n9.N_2.y()) {
                    val dir = Nd.d_2.o()
                    // A null directory or a failed listing yields no files.
                    val files: Array<File> = if (dir == null) emptyArray() else dir.listFiles(lc.g_2(8)) ?: emptyArray()
                    val reports = mutableListOf<t9.a_2>()
                    for (file in files) {
                        val report = t9.a_2()
                        val name = file.name
                        report.a = name
                        val m = Nd.d_2.J(name)
                        if (m != null) {
                            // optLong falls back to 0, so c is filled whenever metadata exists,
                            // while b stays null when error_message is missing.
                            report.c = m.optLong("timestamp", 0L)
                            report.b = m.optString("error_message", null)
                        }
                        // Only entries with both b and c set are kept, so a file without metadata
                        // or without a message is dropped.
                        if (report.b != null && report.c != null) reports.add(report)
                    }
                    mf.u_2.m(reports, F1.c_2(24))
                    val allValues = JSONArray()
                    for (i in reports.indices) {
                        // At most the first 1000 entries go into the array: with 1500 reports,
                        // only indices 0 to 999 are written. The callback built below still
                        // receives the full list.
                        if (i >= 1000) break
                        allValues.put(reports[i])
                    }
                    Nd.d_2.L("error_reports", allValues, Y8.d_2(reports, 3))
                }
            }
            else -> {
                if (fetchedDevelopmentSettings) {
                    // The class object of q9.c_2 serves as the lock, so concurrent calls are
                    // serialised, and s9.a_2.b(lock) returning true stops the work.
                    val lock = q9.c_2::class.java
                    synchronized(lock) {
                        if (s9.a_2.b(lock)) return@synchronized
                        try {
                            // getAndSet returns the old value, so only the first call, which sees
                            // false, goes on; every later call returns here.
                            if (q9.c_2.a.getAndSet(true)) return@synchronized
                            if (S_2.c()) q9.c_2.a()
                            if (s9.a_2.b(q9.a_2::class.java)) return@synchronized
                            try {
                                // q9.a_2.d runs immediately, and each later run starts 500 ms
                                // after the previous one finishes.
                                q9.a_2.b.scheduleWithFixedDelay(q9.a_2.d, 0L, 500, TimeUnit.MILLISECONDS)
                            } catch (e: Throwable) {
                                // Failures go to s9.a_2.a together with their class instead of
                                // propagating; the outer catch does the same with the lock class.
                                s9.a_2.a(e, q9.a_2::class.java)
                            }
                        } catch (e: Throwable) {
                            s9.a_2.a(e, lock)
                        }
                    }
                }
            }
        }
    }
}
