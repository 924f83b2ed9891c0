/*
 * Forms the request body of the first sync call. doSync sets both local max versions from the
 * shared local store, fills both commit lists with pending local rows mapped to the server
 * document types, and posts it to "api/sync/sync.do". It also inherits the fields of
 * DtoCommonRequest.
 */
package com.syveno.animaldetection.factoryAgentMvp.mode;

import com.syveno.animaldetection.factoryAgentMvp.been.DocServerQyJcSampleGroup;
import com.syveno.animaldetection.factoryAgentMvp.been.DocServerQyJcSublistGroup;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

import java.util.List;

public class SynSampleBeen extends DtoCommonRequest {
    /**
     * Boxed Long, so it stays null until doSync sets it from getMaxVersion.
     */
    private Long localSampleGroupVersion;
    private Long localSgSubVersion;
    /**
     * Pending sample groups from listNeedSync, already converted by
     * MappingAnnotationUtils.transformEntity.
     */
    private List<DocServerQyJcSampleGroup> commitSampleGroupList;
    private List<DocServerQyJcSublistGroup> commitSgSubList;

    public Long getLocalSampleGroupVersion() {
        return localSampleGroupVersion;
    }

    public void setLocalSampleGroupVersion(Long localSampleGroupVersion) {
        this.localSampleGroupVersion = localSampleGroupVersion;
    }

    public Long getLocalSgSubVersion() {
        return localSgSubVersion;
    }

    public void setLocalSgSubVersion(Long localSgSubVersion) {
        this.localSgSubVersion = localSgSubVersion;
    }

    public List<DocServerQyJcSampleGroup> getCommitSampleGroupList() {
        return commitSampleGroupList;
    }

    public void setCommitSampleGroupList(List<DocServerQyJcSampleGroup> commitSampleGroupList) {
        this.commitSampleGroupList = commitSampleGroupList;
    }

    public List<DocServerQyJcSublistGroup> getCommitSgSubList() {
        return commitSgSubList;
    }

    public void setCommitSgSubList(List<DocServerQyJcSublistGroup> commitSgSubList) {
        this.commitSgSubList = commitSgSubList;
    }
}
