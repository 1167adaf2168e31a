/*
 * Checks ErrorHandler's answer by mode. Mode 1 answers true even with failOnError set. Modes 0 and
 * 2 answer true when failOnError is false and false when it is true. Every call records the error
 * in the ExecutionContext.
 */
package errors

import g7.ExecutionContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorHandlerTest {
    private val error = RuntimeException("boom")

    @Test
    fun modeOneReportsAndAnswersTrueWhateverFailOnError() {
        val context = ExecutionContext()
        assertTrue(ErrorHandler(context, true, 1).handleError(error))
        assertEquals(listOf(error), context.errors)
    }

    @Test
    fun otherModesAnswerAsTheBaseHandler() {
        for (mode in listOf(0, 2)) {
            val context = ExecutionContext()
            assertTrue(ErrorHandler(context, false, mode).handleError(error))
            assertFalse(ErrorHandler(context, true, mode).handleError(error))
            // Both handlers share one context, so it holds the error twice.
            assertEquals(listOf(error, error), context.errors)
        }
    }
}
