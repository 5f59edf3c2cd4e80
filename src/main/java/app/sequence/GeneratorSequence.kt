/*
 * Lazy sequence whose first element comes from initialValue and each later one from getNextValue
 * applied to the previous element, ending at the first null. Each iterator() call starts again
 * from initialValue.
 */
package app.sequence

internal class GeneratorSequence<T : Any>(
    val initialValue: () -> T?,
    val getNextValue: (T) -> T?,
) : Sequence<T> {
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            private var nextItem: T? = null
            /**
             * The states are -2 (not started), -1 (item consumed, next one not yet computed), 0
             * (finished) and 1 (item ready).
             */
            private var state = -2

            private fun calcNext() {
                // For example, initialValue {1} with getNextValue {if (it < 3) it + 1 else null}
                // yields 1, 2, 3.
                nextItem = if (state == -2) initialValue() else getNextValue(nextItem!!)
                state = if (nextItem == null) 0 else 1
            }

            override fun hasNext(): Boolean {
                if (state < 0) {
                    calcNext()
                }
                return state == 1
            }

            override fun next(): T {
                if (state < 0) {
                    calcNext()
                }

                if (state == 0) {
                    // Once state is 0 it never changes, so later calls keep throwing without
                    // calling either lambda.
                    throw NoSuchElementException()
                }

                val action = nextItem as T

                state = -1
                return action
            }
        }
    }
}
