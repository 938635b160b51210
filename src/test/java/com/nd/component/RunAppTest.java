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
        System.setProperty("start.page", "cmp://com.nd.elearning.exam-center/exam_center");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            assertTrue(JUnitCore.runClasses(RunApp.Launch.class).wasSuccessful());
        } finally {
            System.setOut(out);
            System.clearProperty("start.page");
        }
        assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains("安全知识考试\n"));
        assertTrue(printed.toString("UTF-8").contains("礼仪练习\n"));
    }
}
