/*
 * Checks that CTADialogTitle's text setters take effect before clear() and are ignored after it.
 */
package com.w3i.offerwall.dialogs.custom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CTADialogTitleTest {
    @Test
    public void settersShowTextsUntilCleared() {
        var title = new CTADialogTitle(RuntimeEnvironment.getApplication()).title;
        var thanks = title.thanksTitle.titleView;
        var reward = title.rewardTitle.rewardView;
        title.setThanksText("Thank you!");
        title.setRewardText("You earned", "50");
        // After clear(), the later "Again" texts must not reach the views, so the first texts are
        // still expected.
        title.clear();
        title.setThanksText("Again");
        title.setRewardText("Again", "1");
        assertEquals("Thank you! You earned 50", thanks.getText() + " " + reward.getText());
    }
}
