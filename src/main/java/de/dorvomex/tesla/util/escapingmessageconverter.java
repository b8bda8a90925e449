/*
 * A Logback pattern converter whose behaviour lives in Clojure functions, which the namespace
 * loaded at class initialization is expected to bind to the Vars below. Each overridden method
 * looks up its Var on every call. If the Var is bound, it invokes the function with this as the
 * first argument and casts the result to the Java return type. Otherwise it runs
 * ClassicConverter's version. Because lookup happens per call, rebinding a Var changes behaviour
 * on the next call. convert and main have no inherited fallback and throw
 * UnsupportedOperationException when unbound.
 */
package de.dorvomex.tesla.util;

import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Context;
import ch.qos.logback.core.status.Status;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.List;

// Each method calls the Clojure fn bound to its Var, or the superclass when none is bound.
public class escapingmessageconverter extends ClassicConverter{

    /**
     * internPrivate finds or creates each Var in the namespace, and the Var stays unbound until
     * the loaded namespace defines it; names are the Java method names with a "-" prefix.
     */
    private static final Var mainVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-main");
    private static final Var stopVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-stop");
    private static final Var convertVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-convert");
    private static final Var setContextVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-setContext");
    private static final Var toStringVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-toString");
    private static final Var setOptionListVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-setOptionList");
    private static final Var isStartedVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-isStarted");
    private static final Var startVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-start");
    private static final Var addInfoVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addInfo");
    private static final Var getContextVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-getContext");
    private static final Var cloneVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-clone");
    private static final Var addStatusVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addStatus");
    private static final Var hashCodeVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-hashCode");
    private static final Var addErrorVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addError");
    private static final Var getOptionListVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-getOptionList");
    private static final Var getFirstOptionVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-getFirstOption");
    private static final Var equalsVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-equals");
    private static final Var addWarnVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addWarn");
    /**
     * Overload-specific Vars append parameter type names and are tried before the shared
     * "-addInfo", "-addError" and "-addWarn" Vars, so a single shared function must accept both
     * (this, message) and (this, message, throwable).
     */
    private static final Var addInfoStringVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addInfo-String");
    private static final Var addInfoStringThrowableVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addInfo-String-Throwable");
    private static final Var addErrorStringVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addError-String");
    private static final Var addErrorStringThrowableVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addError-String-Throwable");
    private static final Var addWarnStringVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addWarn-String");
    private static final Var addWarnStringThrowableVar = Var.internPrivate("de.dorvomex.tesla.util.escapingmessageconverter", "-addWarn-String-Throwable");
    // Loads the Clojure namespace that defines the implementations.
    static {
        // The path is a classpath resource without extension and loads before any instance exists;
        // an unchecked exception from it makes class initialization fail with
        // ExceptionInInitializerError.
        RT.var("clojure.core", "load").invoke("/de/dorvomex/tesla/util/escapingmessageconverter");
    }

    /**
     * Resolution order: "-addInfo-String", then "-addInfo", then the superclass; with only
     * "-addInfo" bound, the call becomes (f this message).
     */
    public void addInfo(String message) {
        // Checking isBound first makes an unbound Var count as absent, so the fallback runs
        // instead of invoking the Var's unbound value.
        Object impl = addInfoStringVar.isBound() ? addInfoStringVar.get() : null;
        if (impl == null) {
            impl = addInfoVar.isBound() ? addInfoVar.get() : null;
            if (impl == null) {
                super.addInfo(message);
                return;
            }
        }

        ((IFn) impl).invoke(this, message);
    }

    /**
     * A bound "-start" replaces the inherited start entirely, and super.start() is not called on
     * that path.
     */
    public void start() {
        Object impl = startVar.isBound() ? startVar.get() : null;
        if (impl != null) {
            ((IFn) impl).invoke(this);
        } else {
            super.start();
        }

    }

    /**
     * As with start, a bound "-stop" runs instead of the inherited stop, not in addition to it.
     */
    public void stop() {
        Object impl = stopVar.isBound() ? stopVar.get() : null;
        if (impl != null) {
            ((IFn) impl).invoke(this);
        } else {
            super.stop();
        }

    }

    /**
     * Same two-step lookup as addInfo(String): "-addWarn-String", then "-addWarn", then the
     * superclass.
     */
    public void addWarn(String message) {
        Object impl = addWarnStringVar.isBound() ? addWarnStringVar.get() : null;
        if (impl == null) {
            impl = addWarnVar.isBound() ? addWarnVar.get() : null;
            if (impl == null) {
                super.addWarn(message);
                return;
            }
        }

        ((IFn) impl).invoke(this, message);
    }

    /**
     * The Status object is handed to the function unchanged; only an unbound Var reaches the
     * inherited addStatus.
     */
    public void addStatus(Status status) {
        Object impl = addStatusVar.isBound() ? addStatusVar.get() : null;
        if (impl != null) {
            ((IFn) impl).invoke(this, status);
        } else {
            super.addStatus(status);
        }

    }

    /**
     * The list is passed on as a raw List, so the function sees whatever element types the caller
     * supplied.
     */
    public void setOptionList(List optionList) {
        Object impl = setOptionListVar.isBound() ? setOptionListVar.get() : null;
        if (impl != null) {
            ((IFn) impl).invoke(this, optionList);
        } else {
            super.setOptionList(optionList);
        }

    }

    /**
     * Falls back to the shared "-addInfo" with three arguments, so that function needs a (this,
     * message, throwable) arity.
     */
    public void addInfo(String message, Throwable throwable) {
        Object impl = addInfoStringThrowableVar.isBound() ? addInfoStringThrowableVar.get() : null;
        if (impl == null) {
            impl = addInfoVar.isBound() ? addInfoVar.get() : null;
            if (impl == null) {
                super.addInfo(message, throwable);
                return;
            }
        }

        ((IFn) impl).invoke(this, message, throwable);
    }

    /**
     * A non-String result throws ClassCastException, while nil comes back as null.
     */
    public String getFirstOption() {
        Object impl = getFirstOptionVar.isBound() ? getFirstOptionVar.get() : null;
        return impl != null ? (String) ((IFn) impl).invoke(this) : super.getFirstOption();
    }

    /**
     * A bound "-setContext" bypasses the inherited setContext, so the superclass context is set
     * only when the function calls back into it.
     */
    public void setContext(Context context) {
        Object impl = setContextVar.isBound() ? setContextVar.get() : null;
        if (impl != null) {
            ((IFn) impl).invoke(this, context);
        } else {
            super.setContext(context);
        }

    }

    public String convert(ILoggingEvent event) {
        Object impl = convertVar.isBound() ? convertVar.get() : null;
        // A result that is not a String throws ClassCastException, while nil is passed through as
        // null. The superclass has no convert to fall back to.
        if (impl == null) {
            throw new UnsupportedOperationException("de.dorvomex.tesla.util.escapingmessageconverter/-convert not defined");
        }
        return (String) ((IFn) impl).invoke(this, event);
    }

    /**
     * Lookup order: "-addWarn-String-Throwable", then "-addWarn" with three arguments, then the
     * superclass.
     */
    public void addWarn(String message, Throwable throwable) {
        Object impl = addWarnStringThrowableVar.isBound() ? addWarnStringThrowableVar.get() : null;
        if (impl == null) {
            impl = addWarnVar.isBound() ? addWarnVar.get() : null;
            if (impl == null) {
                super.addWarn(message, throwable);
                return;
            }
        }

        ((IFn) impl).invoke(this, message, throwable);
    }

    /**
     * The result is cast to Number and narrowed with intValue, so a Clojure Long works. For
     * example, 4294967297 becomes 1, and a nil result throws NullPointerException.
     */
    public int hashCode() {
        Object impl = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        return impl != null ? ((Number) ((IFn) impl).invoke(this)).intValue() : super.hashCode();
    }

    /**
     * The returned value must be a Context or nil; anything else throws ClassCastException here.
     */
    public Context getContext() {
        Object impl = getContextVar.isBound() ? getContextVar.get() : null;
        return impl != null ? (Context) ((IFn) impl).invoke(this) : super.getContext();
    }

    /**
     * Lookup order: "-addError-String", then "-addError", then the superclass.
     */
    public void addError(String message) {
        Object impl = addErrorStringVar.isBound() ? addErrorStringVar.get() : null;
        if (impl == null) {
            impl = addErrorVar.isBound() ? addErrorVar.get() : null;
            if (impl == null) {
                super.addError(message);
                return;
            }
        }

        ((IFn) impl).invoke(this, message);
    }

    /**
     * The result must be a java.lang.Boolean. A nil return throws NullPointerException on
     * unboxing, and a truthy non-Boolean such as a keyword throws ClassCastException.
     */
    public boolean isStarted() {
        Object impl = isStartedVar.isBound() ? isStartedVar.get() : null;
        return impl != null ? ((Boolean) ((IFn) impl).invoke(this)).booleanValue() : super.isStarted();
    }

    public String toString() {
        Object impl = toStringVar.isBound() ? toStringVar.get() : null;
        // Non-String results throw ClassCastException; nil is returned as null.
        return impl != null ? (String) ((IFn) impl).invoke(this) : super.toString();
    }

    public List getOptionList() {
        Object impl = getOptionListVar.isBound() ? getOptionListVar.get() : null;
        // The result is cast to raw List, so a Clojure vector passes, since it implements
        // java.util.List.
        return impl != null ? (List) ((IFn) impl).invoke(this) : super.getOptionList();
    }

    public Object clone() throws CloneNotSupportedException {
        Object impl = cloneVar.isBound() ? cloneVar.get() : null;
        // The function's result is returned as is, with no cast to this class.
        return impl != null ? ((IFn) impl).invoke(this) : super.clone();
    }

    /**
     * Shares "-addError" with the one-argument overload when "-addError-String-Throwable" is
     * unbound.
     */
    public void addError(String message, Throwable throwable) {
        Object impl = addErrorStringThrowableVar.isBound() ? addErrorStringThrowableVar.get() : null;
        if (impl == null) {
            impl = addErrorVar.isBound() ? addErrorVar.get() : null;
            if (impl == null) {
                super.addError(message, throwable);
                return;
            }
        }

        ((IFn) impl).invoke(this, message, throwable);
    }

    /**
     * other is passed through unchanged, including null, and the result must be a Boolean or the
     * unboxing cast fails.
     */
    public boolean equals(Object other) {
        Object impl = equalsVar.isBound() ? equalsVar.get() : null;
        return impl != null ? ((Boolean) ((IFn) impl).invoke(this, other)).booleanValue() : super.equals(other);
    }

    /**
     * applyTo spreads the arguments without a this. For example, args {"a", "b"} becomes (-main
     * "a" "b"), and an empty array calls -main with no arguments.
     */
    public static void main(String[] args) {
        Object impl = mainVar.isBound() ? mainVar.get() : null;
        if (impl != null) {
            ((IFn) impl).applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("de.dorvomex.tesla.util.escapingmessageconverter/-main not defined");
        }
    }


}
