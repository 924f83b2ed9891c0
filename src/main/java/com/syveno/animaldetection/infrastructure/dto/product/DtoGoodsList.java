/*
 * Wraps a list of DtoGoods records as a result object; the list is null until setProducts runs and
 * is stored as the caller's reference, not a copy.
 */
package com.syveno.animaldetection.infrastructure.dto.product;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

public class DtoGoodsList extends DtoBaseResultData{
    private List<DtoGoods> products;

    public List<DtoGoods> getProducts() {
        return products;
    }

    public void setProducts(List<DtoGoods> products) {
        this.products = products;
    }
}
