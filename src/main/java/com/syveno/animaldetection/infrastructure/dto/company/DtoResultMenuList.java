/*
 * Result bundling three independent lists: MenuGroup groups, Appsowmap images and
 * InformationPublicity infos, each public and also behind a getter and setter. Each list is null
 * until set, so readers must allow for any of them being absent.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.InformationPublicity;

import java.util.List;

public class DtoResultMenuList extends DtoBaseResultData {

    public List<MenuGroup> groups;
    public List<Appsowmap> images;
    public List<InformationPublicity> infos;

    public List<MenuGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<MenuGroup> groups) {
        this.groups = groups;
    }

    public List<Appsowmap> getImages() {
        return images;
    }

    public void setImages(List<Appsowmap> images) {
        this.images = images;
    }

    public List<InformationPublicity> getInfos() {
        return infos;
    }

    public void setInfos(List<InformationPublicity> infos) {
        this.infos = infos;
    }
}
