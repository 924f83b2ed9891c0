/*
 * Checks that the phone's store of work directories refuses a second directory of the same name
 * for the same user, but takes that name again for another user.
 */
package com.syveno.animaldetection.dal;

import com.syveno.utils.domain.WorkDirectory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DalWorkDirectoryTest {

    private static WorkDirectory directory(String name, String userId) {
        WorkDirectory directory = new WorkDirectory();
        directory.setName(name);
        directory.setUserId(userId);
        return directory;
    }

    @Test
    public void aNameIsTakenOncePerUser() {
        DalWorkDirectory dal = new DalWorkDirectory();

        assertEquals(DalAddResultCategory.Success, dal.addWorkDirectory(directory("Farm A", "u1")));
        assertEquals(DalAddResultCategory.Exist, dal.addWorkDirectory(directory("Farm A", "u1")));
        assertEquals(DalAddResultCategory.Success, dal.addWorkDirectory(directory("Farm A", "u2")));
        // The add answered with Exist left no row, so only the two successful adds are counted.
        assertEquals(2, WorkDirectory.count(WorkDirectory.class));
    }
}
