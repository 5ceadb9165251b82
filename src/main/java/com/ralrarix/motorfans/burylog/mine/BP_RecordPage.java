/*
 * An empty annotation type, itself meta-annotated with BP_CapturePage.
 */
package com.ralrarix.motorfans.burylog.mine;

import com.ralrarix.motorfans.ugc.BP_CapturePage;

@BP_CapturePage
public @interface BP_RecordPage {
}
