/*
 * Drives TaskQueueThread with OverlayControl tasks that record their attach, execute and detach
 * calls in a shared list. Each execute entry carries the name of the thread that ran it. The tests
 * check that invokeAndWait runs each task on the queue thread and returns promptly. They check
 * that a disabled queue drops what is enqueued, and that a task calling invokeAndWait from the
 * queue thread gets an Error. They also check that an exception in one task does not stop the next
 * task from running.
 */
package com.tf.show.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The editor's task queue: commands run on it one after the other, and a caller can wait for one. */
class TaskQueueThreadTest {

    /**
     * JUnit makes a new test instance for every method, so each test gets its own unstarted queue.
     */
    private final TaskQueueThread queue = new TaskQueueThread();

    /** Written by the queue thread while the test reads it. */
    private final List<String> log = new CopyOnWriteArrayList<>();

    /**
     * Each callback appends name.phase; execute also appends "@" and the current thread's name so
     * the assertions can tell which thread ran it.
     */
    private OverlayControl task(String name) {
        return new OverlayControl() {
            public void attach() {
                log.add(name + ".attach");
            }

            public void execute() {
                log.add(name + ".execute@" + Thread.currentThread().getName());
            }

            public void detach() {
                log.add(name + ".detach");
            }
        };
    }

    @AfterEach
    void stop() {
        // On a queue whose thread was never started, interrupt has no effect.
        queue.interrupt();
    }

    @Test
    void invokeAndWaitRunsTheTaskOnTheQueueThenReturns() throws InterruptedException {
        queue.setName("queue");
        queue.start();
        long start = System.currentTimeMillis();
        queue.invokeAndWait(task("a"));
        queue.invokeAndWait(task("b"));

        // Two calls that were released only by a timeout, rather than by the task finishing, would
        // push the elapsed time past this bound.
        assertTrue(System.currentTimeMillis() - start < 4000, "the caller was woken, not timed out");
        // Only the first three entries are compared, from a copy of the list. No attach entry
        // appears in that prefix: a's execute, then a's detach, then b's execute, all on the
        // thread named "queue".
        assertEquals(List.of("a.execute@queue", "a.detach", "b.execute@queue"), List.copyOf(log).subList(0, 3));
    }

    @Test
    void disabledQueueDropsTasksAndTheQueueMayNotWaitForItself() throws Exception {
        // Disabled before the thread starts; the enqueue leaves getTasks empty.
        queue.setEnabled(false);
        queue.enqueue(task("a"));
        assertEquals(0, queue.getTasks().size());

        queue.setEnabled(true);
        // A one-element array lets the anonymous task hand its caught Throwable back to the test
        // thread.
        Throwable[] thrown = new Throwable[1];
        queue.enqueue(new OverlayControl() {
            public void attach() {
            }

            public void execute() {
                try {
                    queue.invokeAndWait(task("inner"));
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }

            public void detach() {
            }
        });
        queue.start();
        // Waits up to 200 × 10 ms, about two seconds, for the inner call to fail.
        for (int i = 0; i < 200 && thrown[0] == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(thrown[0] instanceof Error, "waiting on the queue from the queue is refused");
    }

    @Test
    void aFailingTaskRunsOnceAndTheNextOneStillRuns() throws InterruptedException {
        // Enqueued before start, so it is the first task the queue runs.
        queue.enqueue(new OverlayControl() {
            public void attach() {
            }

            public void execute() {
                log.add("bad.execute");
                throw new IllegalStateException("bad");
            }

            public void detach() {
            }
        });
        queue.start();
        queue.invokeAndWait(task("b"));

        // The expected entries are bad's execute, then b's execute tagged with whatever name the
        // thread got by default.
        assertEquals(List.of("bad.execute", "b.execute@" + queue.getName()), List.copyOf(log).subList(0, 2));
    }
}
