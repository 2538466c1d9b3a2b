/*
 * Forwards share requests to a platform ShareInterface, and does nothing when none was supplied.
 */
package com.symenia.games.block.puzzle.brain.share;

import com.symenia.games.share.ShareInterface;

public class ShareManager {

    ShareInterface shareInterface;

    public ShareManager(ShareInterface shareInterface) {
        this.shareInterface = shareInterface;
    }

    public void shareUrl(String dialog, String title) {
        if (shareInterface != null)
            shareInterface.shareUrl(dialog, title);
    }
}
