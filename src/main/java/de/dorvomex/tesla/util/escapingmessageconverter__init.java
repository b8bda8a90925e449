/*
 * Sets up a Clojure namespace when the class is initialized. The static block fills the constant
 * fields, pushes namespace and class-loader thread bindings, then calls load. Load switches into
 * the namespace, runs its loading function and, unless the namespace is clojure.core, runs a
 * function in a transaction. Last, it gives the -convert var its metadata and binds its root to a
 * function object.
 */
package de.dorvomex.tesla.util;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

public class escapingmessageconverter__init {
    public static void load() throws Exception {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        new escapingmessageconverter$loading__4958__auto__().invoke();
        // Compares symbols, so this step is skipped only when the namespace itself is
        // clojure.core.
        if (!const__1.equals(const__2)) {
            LockingTransaction.runInTransaction(new escapingmessageconverter$fn__22());
        }
        Var convertVar = const__3;
        convertVar.setMeta((IPersistentMap) const__11);
        convertVar.bindRoot(new escapingmessageconverter$_convert());
    }
    
    static {
        try {
            // Must run before load, which reads the const fields this fills.
            __init0();
            clojure.lang.Compiler.pushNSandLoader(Class.forName("de.dorvomex.tesla.util.escapingmessageconverter__init").getClassLoader());
            try {
                load();
            }
            finally {
                // In finally, so the pushed bindings are popped even when load throws.
                Var.popThreadBindings();
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "de.dorvomex.tesla.util.escapingmessageconverter");
        const__2 = Symbol.intern(null, "clojure.core");
        const__3 = RT.var("de.dorvomex.tesla.util.escapingmessageconverter", "-convert");
        const__4 = RT.keyword(null, "file");
        const__5 = RT.keyword(null, "column");
        const__6 = 1;
        const__7 = RT.keyword(null, "line");
        const__8 = 6;
        const__9 = RT.keyword(null, "arglists");
        // One vector, [this event], so a single two-argument arity.
        const__10 = PersistentList.create(Arrays.asList(new Object[] { RT.vector(new Object[] { Symbol.intern(null, "this"), Symbol.intern(null, "event") }) }));
        const__11 = (AFn)RT.map(new Object[] { const__4, "de/dorvomex/tesla/util/escapingmessageconverter.clj", const__5, const__6, const__7, const__8, const__9, const__10 });
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    public static Var const__0;
    
    public static AFn const__1;
    
    public static AFn const__2;
    
    public static Var const__3;
    
    public static Keyword const__4;
    
    public static Keyword const__5;
    
    public static Object const__6;
    
    public static Keyword const__7;
    
    public static Object const__8;
    
    public static Keyword const__9;
    
    public static Object const__10;
    
    public static AFn const__11;
}
