package com.syveno.animaldetection.infrastructure.dto;

/**
 * bsdata holds the gzip-compressed payload, sent in place of the inherited JSON data string.
 */
public class DtoGzipRequest extends DtoRequest {
    /**gzip压缩后的数据*/
    public byte[] bsdata;
}
