package de.dorvomex.tesla.util;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// Run in a transaction by load(): adds the namespace to clojure.core's *loaded-libs*, so that a
// later require does not load it again.
public final class escapingmessageconverter$fn__22 extends AFunction {
    public Object invoke() {
        return ((IFn) const__0.getRawRoot()).invoke(const__1.deref(), const__2.getRawRoot(), const__3);
    }

    public static final Var const__0 = RT.var("clojure.core", "commute");

    public static final Var const__1 = RT.var("clojure.core", "*loaded-libs*");

    public static final Var const__2 = RT.var("clojure.core", "conj");

    public static final AFn const__3 = Symbol.intern(null, "de.dorvomex.tesla.util.escapingmessageconverter");
}
