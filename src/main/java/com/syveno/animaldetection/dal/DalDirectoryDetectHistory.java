/*
 * Stores and reads one DirectoryDetectHistory row per user and directory pair, holding the last
 * sample name, detect number, flags and reagent sequence used there. updateHistory inserts or
 * overwrites that row, and getHistory returns it with its SequenceInfo attached.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;

import com.syveno.utils.domain.DirectoryDetectHistory;

import java.util.List;

public class DalDirectoryDetectHistory {

    private final String TAG = this.getClass().getSimpleName();

    public void updateHistory(String userId, String directoryId, String sampleName, String detectNumber, boolean divide, boolean positive, String sequenceId) {
        StringBuilder sb_Wheres = new StringBuilder();
        sb_Wheres.append("user_id=?").append(" and ").append("directory_id = ?");

        // Only the first matching row is used. If duplicates exist, the others are neither updated
        // nor removed.
        List<DirectoryDetectHistory> list = DirectoryDetectHistory.find(DirectoryDetectHistory.class, sb_Wheres.toString(), userId, directoryId);
        DirectoryDetectHistory history = null;
        if (list != null && list.size() > 0) {
            history = list.get(0);
        } else {
            // directoryId is set only on a new row. An existing row already matched it through the
            // query.
            history = new DirectoryDetectHistory();
            history.setDirectoryId(directoryId);
        }
        // Every field is overwritten on each call, so the stored row always reflects the latest
        // detection only.
        history.setUserId(userId);
        history.setSampleName(sampleName);
        history.setNumber(detectNumber);
        history.setIncrease(divide);
        history.setSuccess(positive);
        history.setSequenceId(sequenceId);
        history.save();
    }

    public DirectoryDetectHistory getHistory(String userId, String directoryId) {
        StringBuilder sb_wheres = new StringBuilder();
        sb_wheres.append("user_id=?").append(" and ").append("directory_id = ?");
        List<DirectoryDetectHistory> list = DirectoryDetectHistory.find(DirectoryDetectHistory.class, sb_wheres.toString(), userId, directoryId);
        if (list != null && list.size() > 0) {
            DirectoryDetectHistory directoryDetectHistory = list.get(0);
            if (!TextUtils.isEmpty(directoryDetectHistory.getSequenceId())) {
                // The SequenceInfo is looked up through DalSequence only when a sequence id is
                // stored; otherwise the history is returned without it.
                directoryDetectHistory.setSequenceInfo(new DalSequence().getSequenceInfo(directoryDetectHistory.getSequenceId()));
            }
            return directoryDetectHistory;
        }
        // With no row for this user and directory the result is null, so callers must handle that
        // case.
        return null;
    }
}
