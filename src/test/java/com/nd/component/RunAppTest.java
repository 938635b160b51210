/*
 * Runs RunApp's Launch test in this JVM with the page address and account handed over as the
 * system properties Launch reads, captures everything it prints, and checks the printed screen
 * text. Each test first puts the cloud answer its page needs into the rule's store.
 */
package com.nd.component;

import static org.junit.Assert.assertTrue;

import com.nd.smartcan.appfactory.CloudStoreRule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;

public class RunAppTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void pageExamplePrintsTheExamsOfTheStore() throws Exception {
        cloud.store.put("/v1/exam_center/exams", "{\"total\":2,\"items\":["
                + "{\"exam_id\":\"e1\",\"title\":\"安全知识考试\",\"status\":\"60\"},{\"exam_id\":\"e2\",\"title\":\"礼仪练习\",\"status\":\"50\"}]}");
        String printed = run("cmp://com.nd.elearning.exam-center/exam_center", null);
        assertTrue(printed, printed.contains("安全知识考试\n"));
        assertTrue(printed.contains("礼仪练习\n"));
    }

    @Test
    public void signedInStartShowsTheUserOnTheMeTab() throws Exception {
        cloud.store.put("/v0.93/users/2001", "{\"user_id\":2001,\"nick_name\":\"王芳\"}");
        String printed = run("cmp://com.nd.pbl.pblcomponent/me", "2001");
        // Launch prints this line after signing the account in, before the launcher is built.
        assertTrue(printed, printed.contains("signed in: 2001\n"));
        // Launch's print gives each visible text two leading spaces and a newline, so the nick
        // name stands on its own line.
        assertTrue(printed.contains("  王芳\n"));
    }

    /** What the start prints for the page, with the account signed in when one is given. */
    private static String run(String page, String account) throws Exception {
        System.setProperty("start.page", page);
        if (account != null) {
            System.setProperty("start.account", account);
        }
        // Kept so the console comes back even when the run fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Encoded as UTF-8 and decoded the same way when returned, so the Chinese titles compare
        // as written.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            assertTrue(JUnitCore.runClasses(RunApp.Launch.class).wasSuccessful());
        } finally {
            System.setOut(out);
            // Both properties are cleared, so a later run without an account does not sign in a
            // left-over one.
            System.clearProperty("start.page");
            System.clearProperty("start.account");
        }
        return printed.toString("UTF-8");
    }
}
