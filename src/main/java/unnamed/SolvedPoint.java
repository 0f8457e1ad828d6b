/*
 * Pairs an x, y point with a PointFunction, either one supplied by the caller or one found by
 * Solver. Solver searches the integer indices 0 to 100 using values from PointFunction.of and
 * remembers each index it evaluates. fromFunction copies x and y out of an existing function, and
 * solve finds the function for a start x and a target y.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SolvedPoint {

    public double x;
    public double y;
    public PointFunction solution;

    public Map cache;

    public SolvedPoint(double x, double y, PointFunction solution) {
        this.cache = (Map)(new HashMap());
        this.x = x;
        this.y = y;
        this.solution = solution;
    }

    public PointFunction computeAt(double xVal) {
        return PointFunction.of(this.x, this.y, xVal);
    }


    public double getY() {
        return this.y;
    }

    public double getX() {
        return this.x;
    }

    public static SolvedPoint fromFunction(PointFunction function) {
        return new SolvedPoint(function.getX(), function.getY(), function);
    }

    public static SolvedPoint solve(double x, double y) {
        return new SolvedPoint(x, y, (new SolvedPoint.Solver(x, y)).solve());
    }

    public static final class Solver {

        public final double start;
        public final double target;
        public final Map cache = (Map) (new HashMap());

        public Solver(double x, double y) {
            this.start = x;
            this.target = y;
        }

        /**
         * Evaluates each index once per Solver, always with 200.0 as the second argument, and
         * keeps the result in cache.
         */
        public final double valueAt(int index) {
            if (this.cache.get(index) == null) {
                Double value = PointFunction.of(this.start, 200.0, index).getY();
                this.cache.put(index, value);
            }
            return (double)this.cache.get(index);
        }

        // Binary search over the indices 0..100 for one whose value reaches the target.
        public PointFunction solve() {
            int high = 100;
            int low = 0;

            // When the value at mid reaches target - 0.01, low moves to mid only while low is at
            // least as far from 50 as high; otherwise high drops to mid. For example, from 0..100
            // a reaching mid 50 sets low to 50, and then a reaching mid 75 sets high to 75.
            while (low < high) {
                int mid = (low + high) / 2;
                double value = this.valueAt(mid);
                int next = mid + 1;
                boolean increasing = value < this.valueAt(next);
                if (this.valueAt(mid) >= this.target - 0.01) {
                    if (Math.abs(low - 50) >= Math.abs(high - 50)) {
                        // low == mid means high is low + 1, so the range cannot shrink from below
                        // and the search stops.
                        if (low == mid) {
                            return PointFunction.of(this.start, this.target, low);
                        }

                        low = mid;
                        continue;
                    }
                } else if (increasing) {
                    low = next;
                    continue;
                }

                high = mid;
            }
            return PointFunction.of(this.start, this.target, low);
        }
    }
}
