/*
 * Callback that receives dictionary entries, or null when none could be returned.
 */
package com.syveno.animaldetection.bll;

import com.syveno.animaldetection.infrastructure.dto.ResDict;

import java.util.List;

public interface DictDataListener {

    public void onFinish(List<ResDict> dicts);
}
