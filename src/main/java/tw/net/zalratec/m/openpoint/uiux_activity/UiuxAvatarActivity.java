/*
 * Lets the member pick one of six avatar images and stores the choice under the "MEMBER_AVATAR"
 * key. Each AvatarOption pairs a tappable container with a selection marker and reports taps to
 * one shared listener. That listener hides every marker, shows the tapped one and records its
 * drawable id in selectedAvatar. The choice is written and EventConstants.MEMBER_AVATAR_UPDATED is
 * posted in onDestroy, so the done button only finishes, and any other way out saves the same way.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import app.misc.EventPoster;

public class UiuxAvatarActivity
        extends BaseActivity {

    private int selectedAvatar;
    private int initialAvatar;
    private AvatarOption avatar1;
    private AvatarOption avatar2;
    private AvatarOption avatar3;
    private AvatarOption avatar4;
    private AvatarOption avatar5;
    private AvatarOption avatar6;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_avatar_activity);

        titleBar.setMyBackground(R.drawable.bg_green_96);

        titleBar.setMyTitle(getString(R.string.wallet_select_avatar));

        // The stored value is a drawable resource id, not a position; the default -1 matches no
        // option, so on first use every marker starts hidden.
        selectedAvatar = AppUtils.getInt(this, "MEMBER_AVATAR", -1);

        initialAvatar = selectedAvatar;

        AvatarOption.OnSelectListener selectListener =
                new AvatarOption.OnSelectListener() {

                    @Override
                    public void onSelect(AvatarOption selectOption) {
                        // Hiding all six markers first leaves at most one visible after show.
                        refreshSelection();
                        selectOption.show();

                        selectedAvatar = selectOption.avatarId;
                    }
                };

        // Drawables are not in name order (avatar1 uses op03, avatar3 uses op01); because the
        // saved id is the drawable, reordering these lines keeps saved choices pointing at the
        // same image.
        avatar1 = new AvatarOption(R.drawable.btn_headshot_op03,
                findViewById(R.id.member_avatar1_container),
                findViewById(R.id.member_avatar1_select),
                selectListener
        );

        avatar2 = new AvatarOption(R.drawable.btn_headshot_op02,
                findViewById(R.id.member_avatar2_container),
                findViewById(R.id.member_avatar2_select),
                selectListener
        );

        avatar3 = new AvatarOption(R.drawable.btn_headshot_op01,
                findViewById(R.id.member_avatar3_container),
                findViewById(R.id.member_avatar3_select),
                selectListener
        );

        avatar4 = new AvatarOption(R.drawable.btn_headshot_op04,
                findViewById(R.id.member_avatar4_container),
                findViewById(R.id.member_avatar4_select),
                selectListener
        );

        avatar5 = new AvatarOption(R.drawable.btn_headshot_op05,
                findViewById(R.id.member_avatar5_container),
                findViewById(R.id.member_avatar5_select),
                selectListener
        );

        avatar6 = new AvatarOption(R.drawable.btn_headshot_op06,
                findViewById(R.id.member_avatar6_container),
                findViewById(R.id.member_avatar6_select),
                selectListener
        );

        avatar1.updateState(selectedAvatar);
        avatar2.updateState(selectedAvatar);
        avatar3.updateState(selectedAvatar);
        avatar4.updateState(selectedAvatar);
        avatar5.updateState(selectedAvatar);
        avatar6.updateState(selectedAvatar);

        doneButton = (Button)findViewById(R.id.uiux_avatar_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, including configuration changes, and saves the current value even
        // when it is unchanged; the event is posted after the write so receivers reading the key
        // see the new id.
        AppUtils.putInt(this, "MEMBER_AVATAR", selectedAvatar);
        EventPoster.postCode(EventConstants.MEMBER_AVATAR_UPDATED);
    }

    private void refreshSelection() {
        avatar1.hide();
        avatar2.hide();
        avatar3.hide();
        avatar4.hide();
        avatar5.hide();
        avatar6.hide();
    }

    private static class AvatarOption {

        /**
         * The drawable resource id, which is also the value persisted for the member.
         */
        private int avatarId;
        private View container;
        private View selectView;
        private OnSelectListener listener;

        public AvatarOption(int avatarId, View container,
                            View selectView, final OnSelectListener listener) {
            this.avatarId = avatarId;
            this.container = container;
            this.selectView = selectView;
            this.listener = listener;

            // Tapping the container, not the marker, triggers selection and passes this option to
            // the shared listener.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelect(AvatarOption.this);
                }
            });
        }

        public void show() {
            selectView.setVisibility(View.VISIBLE);
        }

        public void hide() {
            selectView.setVisibility(View.GONE);
        }

        /**
         * Shows the marker only when this option's drawable id equals the given id; for example, a
         * stored btn_headshot_op05 id marks avatar5 alone.
         */
        public void updateState(int selectedId) {
            if (avatarId == selectedId) {
                show();
            } else {
                hide();
            }
        }

        public interface OnSelectListener {
            void onSelect(AvatarOption option);
        }
    }

}
