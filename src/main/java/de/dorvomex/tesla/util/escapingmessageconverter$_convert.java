package de.dorvomex.tesla.util;

import ch.qos.logback.classic.spi.ILoggingEvent;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

// The -convert fn, [this event]: the event's formatted message with the characters of
// clojure.core/char-escape-string replaced by their backslash escapes, so it stays on one line.
public final class escapingmessageconverter$_convert extends AFunction {
    public Object invoke(Object this_, Object event) {
        return ((IFn) const__0.getRawRoot()).invoke(((ILoggingEvent) event).getFormattedMessage(), const__1.getRawRoot());
    }

    public static final Var const__0 = RT.var("clojure.string", "escape");

    public static final Var const__1 = RT.var("clojure.core", "char-escape-string");
}
