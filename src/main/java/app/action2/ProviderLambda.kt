/*
 * Runs one of sixteen branches selected by the case index fixed at construction. Each branch casts
 * the untyped source to the type it expects and returns what it builds. A source of the wrong type
 * fails with ClassCastException inside invoke, not at construction.
 */
package app.action2

import java.lang.reflect.Modifier

internal class ProviderLambda(private val source: Any?, private val caseIndex: Int) : Function0<Any?> {
    @Suppress("STATEMENT", "MAGIC_NUMBER", "UNUSED_EXPRESSION", "CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseIndex) {
        // The result is cast to ViewModelStoreOwner, so a value of another type fails here rather
        // than at the caller.
        0 -> (source as Ag.o).invoke() as androidx.lifecycle.ViewModelStoreOwner
        1 -> (source as ViewModelStoreProvider).invoke()
        2 -> (source as ViewModelFactoryProvider).invoke()
        3 -> {
            val h = source as c4.i
            Vg.Y.o(C7.H(h.j, 3), h.r(), Vg.c0.b, h.v().d)
        }
        4 -> {
            val h = source as cg.d
            b9.f.n(
                (D.c.v(h.c.i, cg.r.m[0]) as Map<*, *>).values
                    .mapNotNull { (h.b.a as bg.a).d.a(h.c, it as Uf.b) }
            ).toTypedArray<xg.n>()
        }
        5 -> {
            val h = source as k4.x
            Vg.Y.o(C7.H(h.r, 4), h.O(), Vg.c0.b, h.b().h)
        }
        6 -> {
            val h = source as pg.j
            val a = h.a
            val o = pg.o()
            // Copies every non-static delegated field into the new instance.
            val properties = pg.o::class.java.declaredFields
            for (f in properties) {
                // Skipping static fields keeps the loop from writing class-wide state through the
                // instance copy.
                if ((f.modifiers and Modifier.STATIC) != 0) continue
                // Non-public fields must be made accessible before get and set, or reflection
                // throws IllegalAccessException.
                f.isAccessible = true
                val property = f.get(a)
                // Fields holding anything other than pg.n keep the new instance's default value.
                if (property !is pg.n<*>) continue
                // Each matching field gets a fresh pg.n built from the old wrapper's a value and
                // the new instance o.
                f.set(o, pg.n(property.a, o))
            }
            o.apply {
                e(mf.O.d(o.l(), mf.q.f(arrayOf<ng.c>(Mf.o.p, Mf.o.q))))
                this@apply.a = true
            }.let { pg.j(it) }
        }
        7 -> {
            val h = source as q3.i
            Vg.Y.o(C7.H(h.l, 7), h.r(), Vg.c0.b, h.b().d)
        }
        8 -> {
            val h = source as q3.l
            // A null m fails with IllegalArgumentException before any call is made.
            Vg.Y.o(
                C7.H(h.f, 8),
                h.m ?: throw IllegalArgumentException("Required value was null."),
                Vg.c0.b,
                h.b().d
            )
        }
        9 -> (source as Eg.U).b()
        10 -> {
            source as sg.o
            throw NullPointerException()
        }
        11 -> {
            val f = (source as w3.e).g
            // Logging and the call to o happen only when g is an E4.h; otherwise the case just
            // returns Unit.
            if (f is E4.h) {
                val level = K4.a.DEBUG
                // The tag is built only after the DEBUG level check passes.
                if (K4.b.b.j0(level)) {
                    val name = w3.e::class.java.name
                    val s = Pg.x.M(name, '$')
                    val s1 = Pg.x.L('.', s, s)
                    // An empty s1 falls back to the full class name as the tag suffix.
                    val tag = "CO." + (if (s1.length != 0) Pg.x.E(s1, "Kt") else name)
                    K4.b.b.Y(level, tag, "Refreshing status", null)
                }
                f.o()
            }
            Unit
        }
        12 -> {
            val h = source as xg.h
            val l = h.h()
            // The list starts with capacity three, is filled through the xg.g callbacks, and is
            // then combined with l.
            ArrayList<Any?>(3).also { g ->
                val c = h.b
                // Items are grouped by name, then by whether each is a Pf.v. Only the Pf.v group
                // is matched against same-named entries of l; the other group receives mf.A.a.
                c.s().j().flatMap { L.g.O(it.T(), null, 3) }.filterIsInstance<Pf.d>()
                    .groupBy { it.name }
                    .forEach { (t, v) ->
                        v.groupBy { it is Pf.v }
                            .forEach { (u, e) ->
                                qg.p.c.h(
                                    t,
                                    e,
                                    if (u) l.filter { it.name == t } else mf.A.a,
                                    c,
                                    xg.g(g, h)
                                )
                            }
                    }
            }.let { mf.y.L(l, Ng.m.d(it)) }
        }
        13 -> {
            val n = (source as () -> Any?).invoke() as xg.n
            // An xg.j result is replaced by its h() value; any other xg.n is returned unchanged.
            if (n is xg.j) n.h() else n
        }
        14 -> {
            val h = source as xg.s
            h.i(L.g.O(h.b, null, 3))
        }
        else -> Eg.c0((source as Eg.c0).f())
    }
}
