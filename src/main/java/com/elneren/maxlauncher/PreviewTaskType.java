/*
 * Names the kind of job a PreviewLoadTask runs; loading widget previews is the only kind.
 */
package com.elneren.maxlauncher;

/**
 * What a preview task loads.
 */
public enum PreviewTaskType {
    LoadWidgetPreviewData
}
