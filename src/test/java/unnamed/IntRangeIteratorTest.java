package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class IntRangeIteratorTest {

    /** A step that passes over the end stops at the last value in range, as Kotlin's 1..6 step 2 does. */
    @Test
    public void stepPastTheEndStopsAtTheLastValueInRange() {
        List<Integer> values = new ArrayList<>();
        IntRangeIterator iterator = new IntRangeIterator(1, 6, 2);
        for (int i = 0; i < 10 && iterator.hasNext(); i++) {
            values.add(iterator.nextInt());
        }
        assertEquals(List.of(1, 3, 5), values);
    }
}
