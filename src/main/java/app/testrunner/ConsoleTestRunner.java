/*
 * Runs a JUnit 3 Test and reports it through a ResultPrinter that listens to the TestResult. Each
 * constructor ends in the printer constructor, and doRun runs the test, times it, prints the
 * result and can wait for Enter. The per-test callbacks are empty because the printer does all the
 * reporting.
 */
package app.testrunner;

import java.io.PrintStream;

import junit.framework.TestResult;
import junit.framework.Test;

import testing.TestRunnerBase;

public class ConsoleTestRunner extends TestRunnerBase {
    private ResultPrinter resultPrinter;

    public ConsoleTestRunner() {
        this(System.out);
    }

    public ConsoleTestRunner(PrintStream writer) {
        this(new ResultPrinter(writer));
    }

    /**
     * Creates a runner that reports results through the given printer.
     */
    public ConsoleTestRunner(ResultPrinter printer) {
        resultPrinter = printer;
    }

    public static TestResult runTest(Test test) {
        // A fresh runner writing to System.out is used, and the run does not wait for input.
        return new ConsoleTestRunner().run(test);
    }

    @Override
    public void testStarted(String testName) {
    }

    @Override
    public void testEnded(String testName) {
    }

    @Override
    public void testFailed(int status, Test test, Throwable t) {
    }

    protected TestResult createTestResult() {
        return new TestResult();
    }

    public TestResult doRun(Test test, boolean wait) {
        TestResult result = createTestResult();
        // The printer is added before the run so it receives every start, failure and end event.
        result.addListener(resultPrinter);
        long startTime = System.currentTimeMillis();
        test.run(result);
        long endTime = System.currentTimeMillis();
        // Wall-clock milliseconds: a start of 1000 and an end of 1250 give 250.
        long runTime = endTime - startTime;
        resultPrinter.printResult(result, runTime);

        waitForEnter(wait);
        return result;
    }

    protected void waitForEnter(boolean wait) {
        if (!wait) {
            return;
        }
        resultPrinter.printWaitPrompt();
        try {
            // The run blocks until one byte arrives on standard input; any exception from the read
            // is swallowed, so the result is still returned.
            System.in.read();
        } catch (Exception e) {
        }
    }

    public TestResult run(Test testSuite) {
        // run always passes false, so it never waits for Enter.
        return doRun(testSuite, false);
    }
}
