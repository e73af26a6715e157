package tw.net.zalratec.m.openpoint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import tw.net.zalratec.m.openpoint.R;

/**
 * One page of the other version's tutorial (UiuxTeachActivity): its picture. A tap on the last page
 * (flag 2) closes the tutorial; on any other page it moves to the next one.
 */
public class TeachFragments extends Fragment {

    /** The tutorial screen, which moves between pages and closes. */
    public interface TeachListener {
        void onTeachNext();

        void onTeachClose();
    }

    public static TeachFragments newInstance(int imageRes, int flag) {
        TeachFragments fragment = new TeachFragments();
        Bundle args = new Bundle();
        args.putInt("image", imageRes);
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uiux_fragment_teach, container, false);
        ImageView image = view.findViewById(R.id.teach_image);
        image.setImageResource(requireArguments().getInt("image"));
        image.setOnClickListener(v -> {
            TeachListener listener = (TeachListener) requireActivity();
            if (requireArguments().getInt("flag") == 2) {
                listener.onTeachClose();
            } else {
                listener.onTeachNext();
            }
        });
        return view;
    }
}
