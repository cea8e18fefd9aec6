/*
 * Shows a grid of name strings through CountProAdapter. onCreate seeds five identical placeholder
 * names. onCreateView pads the list with judge before handing it to the adapter, so the grid
 * always receives an even count.
 */
package cn.talsato.tp.fragment.piechart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.CountProAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用GridView显示名称数据
 */
public class CountProportionFragment extends Fragment {

    /**
     * Holds the names the grid shows. The same list object is passed to the adapter, and judge
     * adds to it in place.
     */
    private List<String> mNames = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNames.add("呵呵");
        mNames.add("呵呵");
        mNames.add("呵呵");
        mNames.add("呵呵");
        mNames.add("呵呵");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root's layout params from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.countpro_fragment_squaredou, null);
        GridView gridView = (GridView) view.findViewById(R.id.countpro_gridView);
        // With the five seeded names the size is 5, so one "" is added, giving 6. Later calls see
        // an even size and add nothing more.
        mNames = judge(mNames);
        for(String i : mNames) {
            Log.d("打印数据",i);
        }
        CountProAdapter countProAdapter = new CountProAdapter(getActivity(), mNames);
        gridView.setAdapter(countProAdapter);

        return view;
    }

    // 数量为奇数时补一个空项，使其成为偶数
    private List<String> judge(List<String> mNames) {
        // A size of 0 counts as even, so an empty list stays empty.
        if(mNames.size() % 2 !=0) {
            mNames.add("");
        }
        return mNames;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
