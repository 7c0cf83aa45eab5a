/*
 * Shows a vertical RecyclerView list backed by a TreeAdapter that is given this fragment and its
 * items list, which starts empty. onCreateView inflates the layout and then calls setupList, so
 * binding is already set when the list is built.
 */
package app.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvovik.app.manager.project.opening.OpenProjectActivity;

import java.util.List;
import java.util.Map;

import java.util.ArrayList;

import app.opening.tree.TreeAdapter;

import app.ui.binding.RecyclerTextLayoutBinding;

public class FontListFragment extends Fragment {

    public RecyclerView recyclerView;
    public TreeAdapter adapter;
    public RecyclerTextLayoutBinding binding;
    public OpenProjectActivity activity;
    /**
     * This handler is bound to the main looper, so any work posted to it runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<Map<String, Object>> items = new ArrayList<>();
    public static FontListFragment newInstance(String param1, String param2) {
        FontListFragment fragment = new FontListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerTextLayoutBinding.inflate(inflater, container, false);
        setupList();
        return binding.getRoot(); // 返回布局视图
    }

    public void setupList() {
        // createFromAsset throws a RuntimeException when the font asset cannot be loaded, which
        // stops the view from being created.
        Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Chillax-Variable.ttf");
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TreeAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

}
