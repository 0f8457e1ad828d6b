package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravinix.sevenhabits.R;
import com.dravinix.sevenhabits.utils.MyApplication;

/** Break tab of the pomodoro screen: shows the short and long break lengths from the settings. */
public class PomoBreakFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.frg_pomo_break, container, false);
        MyApplication app = (MyApplication) requireActivity().getApplication();
        view.setText(getString(R.string.pomoBreakLengths, app.getShortBreakMinutes(), app.getLongBreakMinutes()));
        return view;
    }
}
