/*
 * Computes an edit script between an old and a new sequence of lengths oldSize and newSize,
 * comparing elements only through DiffVisitor.equal and reporting the result back through the same
 * visitor. computeDiff keeps a stack of pending ranges and splits each one at a middle snake found
 * by findMiddleSnake. findMiddleSnake alternates extendBackward, which walks up from the range
 * start through fromStart, with extendForward, which walks down from the range end through
 * fromEnd, until the two meet. Each nonempty matching run becomes a triple in diagonals. The
 * triples are sorted, closed with a sentinel, and handed to emitEdits.
 */
package unnamed;

public abstract class MyersDiff {
    public static final void swapInts(int[] array, int first, int second) {
        swapIntElements(array, first, second);
    }

    /**
     * Reads diagonals as consecutive triples, where the third value is a run length and the first
     * two are the old and new positions where the run ends, so the run starts length earlier on
     * both sides. Before each run it reports every old index not yet reached with onLeft and every
     * new index not yet reached with onRight, then one onCommon pair per element of the run.
     */
    public static final void emitEdits(IntegerStack diagonals, DiffVisitor diffVisitor) {
        int oldIndex = 0;
        int stackIndex = 0;
        int newIndex = 0;
        while (stackIndex < diagonals.size()) {
            int diagonalX = diagonals.get(stackIndex);
            int lengthIndex = stackIndex + 2;
            // For example, the triple (5, 4, 2) with both indices at 0 gives onLeft for old 0 to
            // 2, onRight for new 0 to 1, then onCommon (3, 2) and (4, 3), leaving the indices at 5
            // and 4.
            int oldEnd = diagonalX - diagonals.get(lengthIndex);
            int newEnd = diagonals.get(stackIndex + 1) - diagonals.get(lengthIndex);
            int length = diagonals.get(lengthIndex);
            stackIndex += 3;
            while (oldIndex < oldEnd) {
                // onLeft receives the current new index first and the old index second, and
                // newIndex does not advance in this loop.
                diffVisitor.onLeft(newIndex, oldIndex);
                oldIndex++;
            }
            while (newIndex < newEnd) {
                diffVisitor.onRight(newIndex);
                newIndex++;
            }
            while (true) {
                int remaining = length - 1;
                if (length <= 0) {
                    break;
                }
                diffVisitor.onCommon(oldIndex, newIndex);
                oldIndex++;
                newIndex++;
                length = remaining;
            }
        }
    }

    /**
     * Runs one round, at edit distance d, of the search from the range end. For each diagonal k
     * from -d to d in steps of 2, it starts from the neighbour in fromEnd with the smaller x,
     * taking k - 1 on ties and stepping x down by one when it does. It then slides back over
     * elements the visitor reports equal and stores the x it reaches in fromEnd[k]. Overlap is
     * checked only when delta is even.
     */
    public static final boolean extendForward(int oldStart, int oldEnd, int newStart, int newEnd, DiffVisitor diffVisitor, int[] fromStart, int[] fromEnd, int d, int[] snake) {
        int delta = (oldEnd - oldStart) - (newEnd - newStart);
        boolean checkOverlap = (delta & 1) == 0;
        int minK = -d;
        for (int k = minK; k <= d; k += 2) {
            int previousX;
            int x;
            if (k != minK && (k == d || IntArrays.get(fromEnd, k + 1) >= IntArrays.get(fromEnd, k - 1))) {
                previousX = IntArrays.get(fromEnd, k - 1);
                x = previousX - 1;
            } else {
                previousX = IntArrays.get(fromEnd, k + 1);
                x = previousX;
            }
            // y is fixed by the diagonal: the distance from the range end on the old side minus
            // the distance on the new side equals k. For example, oldEnd 10, newEnd 8, x 7 and k 1
            // give y = 8 - (3 - 1) = 6.
            int y = newEnd - ((oldEnd - x) - k);
            int previousY = y + ((d != 0 && x == previousX) ? 1 : 0);
            while (x > oldStart && y > newStart && diffVisitor.equal(x - 1, y - 1)) {
                x--;
                y--;
            }
            IntArrays.set(fromEnd, k, x);
            if (checkOverlap) {
                int otherK = delta - k;
                // Diagonal k here meets diagonal delta - k of the start search. If that diagonal
                // lies within -d..d and the start search reached at least x on it, the paths
                // overlap, and the run from (x, y) to (previousX, previousY) is saved with the
                // reverse flag set.
                if (otherK >= minK && otherK <= d && IntArrays.get(fromStart, otherK) >= x) {
                    saveSnake(x, y, previousX, previousY, true, snake);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * max is half the combined length rounded up; for example, sizes 3 and 4 give 4. diagonals is
     * then created with 12, ranges with 16, and each path array with 9 slots, one per diagonal
     * from -4 to 4.
     */
    public static final IntegerStack computeDiff(int oldSize, int newSize, DiffVisitor diffVisitor) {
        int max = ((oldSize + newSize) + 1) / 2;
        IntegerStack diagonals = new IntegerStack(max * 3);
        // Pending ranges are pushed as (oldStart, oldEnd, newStart, newEnd)
        IntegerStack ranges = new IntegerStack(max << 2);
        ranges.push(0, oldSize, 0, newSize);
        int[] fromStart = IntArrays.withOffset(new int[(max * 2) + 1]);
        int[] fromEnd = IntArrays.withOffset(new int[(max * 2) + 1]);
        int[] snake = SnakeOutput.wrap(new int[5]);
        while (ranges.hasItems()) {
            // Pops come back in reverse of push order, so newEnd is read first and oldStart last.
            int newEnd = ranges.pop();
            int newStart = ranges.pop();
            int oldEnd = ranges.pop();
            int oldStart = ranges.pop();
            // A range with no middle snake, including one where either side is empty, is dropped,
            // and its elements appear later as gaps that emitEdits reports. Otherwise the run is
            // stored only if it has at least one matching pair, and the ranges on both sides of it
            // are pushed for further splitting.
            if (findMiddleSnake(oldStart, oldEnd, newStart, newEnd, diffVisitor, fromStart, fromEnd, snake)) {
                if (Math.min(snake[2] - snake[0], snake[3] - snake[1]) > 0) {
                    SnakeOutput.emit(snake, diagonals);
                }
                ranges.push(oldStart, snake[0], newStart, snake[1]);
                ranges.push(snake[2], oldEnd, snake[3], newEnd);
            }
        }
        // Ranges come off the stack out of left-to-right order, so the runs are sorted by old
        // position before emitEdits walks them. The closing (oldSize, newSize, 0) triple makes
        // emitEdits report everything after the last run.
        sortTriples(diagonals);
        diagonals.trim();
        diagonals.add(oldSize, newSize, 0);
        return diagonals;
    }

    public static final void diffAndEmit(int oldSize, int newSize, DiffVisitor diffVisitor) {
        emitEdits(computeDiff(oldSize, newSize, diffVisitor), diffVisitor);
    }

    /**
     * Copies the stack out and empties it, then insertion-sorts whole triples by their first
     * value, using three paired swaps per move, and adds them back. A trailing incomplete triple
     * is dropped.
     */
    private static void sortTriples(IntegerStack stack) {
        int[] values = new int[stack.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = stack.get(i);
        }
        while (stack.hasItems()) {
            stack.pop();
        }
        for (int i = 3; i + 2 < values.length; i += 3) {
            for (int j = i; j > 0 && values[j - 3] > values[j]; j -= 3) {
                swapInts(values, j - 3, j);
                swapInts(values, j - 2, j + 1);
                swapInts(values, j - 1, j + 2);
            }
        }
        for (int i = 0; i + 2 < values.length; i += 3) {
            stack.add(values[i], values[i + 1], values[i + 2]);
        }
    }

    public static final void saveSnake(int startX, int startY, int endX, int endY, boolean reverse, int[] snake) {
        // Arrays with fewer than five slots are left unchanged; the five slots hold start x, start
        // y, end x, end y and the direction flag.
        if (snake.length < 5) {
            return;
        }
        snake[0] = startX;
        snake[1] = startY;
        snake[2] = endX;
        snake[3] = endY;
        snake[4] = reverse ? 1 : 0;
    }

    /**
     * Mirrors extendForward but works from the range start. Neighbours come from fromStart, the
     * one with the larger x is taken (stepping x right by one from k - 1), and equal elements are
     * followed forward. Overlap with fromEnd on diagonal delta - k is checked only when delta is
     * odd and that diagonal lies within -d+1..d-1, and the run is saved with flag 0.
     */
    public static final boolean extendBackward(int oldStart, int oldEnd, int newStart, int newEnd, DiffVisitor diffVisitor, int[] fromStart, int[] fromEnd, int d, int[] snake) {
        int delta = (oldEnd - oldStart) - (newEnd - newStart);
        boolean checkOverlap = (Math.abs(delta) & 1) == 1;
        int minK = -d;
        for (int k = minK; k <= d; k += 2) {
            int previousX;
            int x;
            if (k != minK && (k == d || IntArrays.get(fromStart, k + 1) <= IntArrays.get(fromStart, k - 1))) {
                previousX = IntArrays.get(fromStart, k - 1);
                x = previousX + 1;
            } else {
                previousX = IntArrays.get(fromStart, k + 1);
                x = previousX;
            }
            int y = (newStart + (x - oldStart)) - k;
            int previousY = y - ((d != 0 && x == previousX) ? 1 : 0);
            while (x < oldEnd && y < newEnd && diffVisitor.equal(x, y)) {
                x++;
                y++;
            }
            IntArrays.set(fromStart, k, x);
            if (checkOverlap) {
                int otherK = delta - k;
                if (otherK >= minK + 1 && otherK <= d - 1 && IntArrays.get(fromEnd, otherK) <= x) {
                    saveSnake(previousX, previousY, x, y, false, snake);
                    return true;
                }
            }
        }
        return false;
    }

    public static final boolean findMiddleSnake(int oldStart, int oldEnd, int newStart, int newEnd, DiffVisitor diffVisitor, int[] fromStart, int[] fromEnd, int[] snake) {
        int oldLength = oldEnd - oldStart;
        int newLength = newEnd - newStart;
        if (oldLength < 1 || newLength < 1) {
            return false;
        }
        int max = ((oldLength + newLength) + 1) / 2;
        // Seeding slot 1 makes d = 0, k = 0 take the k + 1 branch in both searches, so the start
        // search begins at x = oldStart and the end search at x = oldEnd. If no overlap appears
        // within max rounds, the method returns false.
        IntArrays.set(fromStart, 1, oldStart);
        IntArrays.set(fromEnd, 1, oldEnd);
        // Searches from both ends alternately until the two paths overlap
        for (int d = 0; d < max; d++) {
            if (extendBackward(oldStart, oldEnd, newStart, newEnd, diffVisitor, fromStart, fromEnd, d, snake) || extendForward(oldStart, oldEnd, newStart, newEnd, diffVisitor, fromStart, fromEnd, d, snake)) {
                return true;
            }
        }
        return false;
    }

    public static final void swapIntElements(int[] array, int first, int second) {
        int temp = array[first];
        array[first] = array[second];
        array[second] = temp;
    }
}
