/*
 * Checks the converter three ways. Constructing it loads the namespace, and its -convert escapes a
 * formatted message. Each of its methods calls the fn bound to a matching namespace var, or falls
 * back to the superclass. Logback configured from example/logback.xml prints escaped messages one
 * per line. The second test rebinds shared var roots and restores them in finally, so the other
 * tests still see the namespace's own fns.
 */
package de.dorvomex.tesla.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.classic.util.LogbackMDCAdapter;
import ch.qos.logback.core.status.Status;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentSet;
import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Ref;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class escapingmessageconverterTest {
    private static final String NS = "de.dorvomex.tesla.util.escapingmessageconverter";

    @Test
    public void theClassLoadsTheNamespaceWhoseConvertEscapesTheFormattedMessage() {
        Symbol ns = Symbol.intern(NS);
        new escapingmessageconverter();
        // Before the require, so that only the namespace's own load can have listed it.
        assertTrue(((IPersistentSet) ((Ref) RT.var("clojure.core", "*loaded-libs*").deref()).deref()).contains(ns));
        RT.var("clojure.core", "require").invoke(ns);
        // Shows the load referred clojure.core: the namespace maps the symbol map to
        // clojure.core's var itself.
        assertSame(RT.var("clojure.core", "map"), Namespace.find(ns).getMapping(Symbol.intern("map")));
        // The pattern with argument hi formats to say "hi", then a newline, then bye. Escaping
        // turns each quote into backslash-quote and the newline into backslash-n, which gives the
        // expected string below.
        LoggingEvent event = new LoggingEvent("fqcn", new LoggerContext().getLogger("t"), Level.INFO, "say \"{}\"\nbye", null, new Object[] {"hi"});
        assertEquals("say \\\"hi\\\"\\nbye", ((IFn) RT.var(NS, "-convert").deref()).invoke(null, event));
    }

    @Test
    public void eachMethodCallsTheFnBoundToItsVarElseTheSuperclass() {
        escapingmessageconverter converter = new escapingmessageconverter();
        LoggerContext context = new LoggerContext();
        converter.setContext(context);
        List<Object> calls = new ArrayList<>();
        // The assertions show that one-argument addInfo uses -addInfo-String and the two-argument
        // form uses -addInfo.
        Var specific = RT.var(NS, "-addInfo-String"), shared = RT.var(NS, "-addInfo"), warn = RT.var(NS, "-addWarn"), convert = RT.var(NS, "-convert");
        Object convertFn = convert.getRawRoot();
        try {
            specific.bindRoot(new AFn() {
                public Object invoke(Object self, Object message) { return calls.add("specific " + message); }
            });
            shared.bindRoot(new AFn() {
                public Object invoke(Object self, Object message) { return calls.add("shared " + message); }
                public Object invoke(Object self, Object message, Object thrown) { return calls.add("shared " + message + " " + thrown); }
            });
            converter.addInfo("one");
            converter.addInfo("two", new Exception("boom"));
            // Rebinding after the first calls shows the var is looked up on every call, not kept
            // from the first one.
            specific.bindRoot(new AFn() {
                public Object invoke(Object self, Object message) { return calls.add("rebound " + message); }
            });
            converter.addInfo("three");
            assertEquals(List.of("specific one", "shared two java.lang.Exception: boom", "rebound three"), calls);

            // With no fn bound, addWarn falls through to the superclass, which records a WARN
            // status in the context set above.
            warn.bindRoot(null);
            converter.addWarn("to the context");
            Status status = context.getStatusManager().getCopyOfStatusList().get(0);
            assertEquals(Status.WARN + " to the context", status.getLevel() + " " + status.getMessage());

            // Without a -convert fn, convert and main have nothing to run and throw
            // UnsupportedOperationException.
            convert.bindRoot(null);
            assertThrows(UnsupportedOperationException.class, () -> converter.convert(null));
            assertThrows(UnsupportedOperationException.class, () -> escapingmessageconverter.main(new String[0]));
        } finally {
            specific.unbindRoot();
            shared.unbindRoot();
            warn.unbindRoot();
            // Restored to the saved fn rather than unbound, because the other tests call the real
            // -convert.
            convert.bindRoot(convertFn);
        }
    }

    @Test
    public void logbackPrintsEachMessageEscapedOnOneLine() throws Exception {
        LoggerContext context = new LoggerContext();
        context.setMDCAdapter(new LogbackMDCAdapter());
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(context);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Output is captured so the exact printed text can be compared, and the original stream is
        // restored in finally even if configuration fails.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            configurator.doConfigure("example/logback.xml");
            Logger log = context.getLogger("test");
            log.info("a \"{}\"\n\tb\\c", "arg");
            log.info("");
        } finally {
            System.setOut(out);
        }
        // Quote, newline, tab and backslash each become a two-character escape, and the empty
        // message still prints its own line with empty quotes.
        assertEquals("level=\"INFO\" message=\"a \\\"arg\\\"\\n\\tb\\\\c\"\nlevel=\"INFO\" message=\"\"\n", printed.toString("UTF-8"));
    }
}
