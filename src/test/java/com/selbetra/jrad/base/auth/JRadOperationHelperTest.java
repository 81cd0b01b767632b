/*
 * Checks that each operation name maps to its own single bit and back again, and that a bit mask
 * splits into the operations it contains, listed in ascending bit order.
 */
package com.selbetra.jrad.base.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class JRadOperationHelperTest {

    @Test
    public void namesAndBitsMapBothWays() {
        String[] names = {"create", "change", "display", "delete", "export", "browse", "validate"};
        // The names are expected to be bits 1, 2, 4 … 64 in array order, so create is 1 and
        // validate is 64.
        long bit = 1;
        for (String name : names) {
            assertEquals(Long.valueOf(bit), JRadOperationHelper.getOperationByName(name));
            assertEquals(name, JRadOperationHelper.getOperationName(bit));
            bit <<= 1;
        }
        assertNull(JRadOperationHelper.getOperationByName("unknown"));
    }

    @Test
    public void allOperationsAreDistinctBitsAndDecomposeFromTheirSum() {
        List<Long> all = JRadOperationHelper.getOperationNameAll();
        long sum = 0;
        for (Long op : all) {
            // A bit count of 1 makes each operation a power of two, so no two overlap and their
            // sum equals their bitwise OR.
            assertEquals(1, Long.bitCount(op));
            sum += op;
        }
        assertEquals(all.size(), new HashSet<Long>(all).size());
        assertEquals(all, JRadOperationHelper.getOperationNameByoper(sum));
    }

    @Test
    public void maskDecomposesIntoItsSingleOperations() {
        // 41 = 32 + 8 + 1, which is browse, delete and create, returned smallest bit first.
        assertEquals(Arrays.asList(1L, 8L, 32L), JRadOperationHelper.getOperationNameByoper(41L));
        // A null mask gives an empty list, not null.
        assertEquals(Collections.emptyList(), JRadOperationHelper.getOperationNameByoper(null));
        assertTrue(JRadOperationHelper.getOperationNameByoper(0L).isEmpty());
    }
}
