/*
 * Reports how far a download has got as an immutable pair of the total expected bytes and the
 * bytes read so far, both fixed in the constructor.
 */
package com.syveno.animaldetection.infrastructure.retrofitFile;

/**
 * 下载进度, posted on RxBus while a file downloads.
 */
public class FileLoadEvent {

    private final long total;
    private final long progress;

    public FileLoadEvent(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
