/*
 * Prepares the namespace for use: once this runs, clojure.core's vars are referred into it and
 * clojure.string is loaded, which -convert needs for escape.
 */
package de.dorvomex.tesla.util;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// The namespace's loading fn: refers clojure.core and requires clojure.string, with this class's
// loader bound as the Compiler's LOADER.
public final class escapingmessageconverter$loading__4958__auto__ extends AFunction {
    public Object invoke() {
        // The binding is thread-local, so only requires made on this thread during the call see
        // this loader.
        Var.pushThreadBindings(RT.mapUniqueKeys(new Object[] { Compiler.LOADER, this.getClass().getClassLoader() }));
        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            return ((IFn) const__2.getRawRoot()).invoke(const__3);
        }
        finally {
            // Being in finally, the pushed frame is popped even when refer or require throws.
            Var.popThreadBindings();
        }
    }

    public static final Var const__0 = RT.var("clojure.core", "refer");

    public static final AFn const__1 = Symbol.intern(null, "clojure.core");

    public static final Var const__2 = RT.var("clojure.core", "require");

    public static final AFn const__3 = Symbol.intern(null, "clojure.string");
}
