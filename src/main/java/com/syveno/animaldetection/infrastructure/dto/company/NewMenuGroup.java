/*
 * Section row built on SectionEntity: one constructor makes a header row with its title, the other
 * wraps a QyRmsMenuApp as an item row.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class NewMenuGroup extends SectionEntity<QyRmsMenuApp> implements Serializable {
    public NewMenuGroup(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public NewMenuGroup(QyRmsMenuApp menuApp) {
        super(menuApp);
    }
}
