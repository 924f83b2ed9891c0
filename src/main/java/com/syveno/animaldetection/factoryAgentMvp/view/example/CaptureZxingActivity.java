package com.syveno.animaldetection.factoryAgentMvp.view.example;

import com.king.zxing.CaptureActivity;

/**
 * 扫码: the capture screen; the code comes back under "ScanResult".
 */
public class CaptureZxingActivity extends CaptureActivity {
}
