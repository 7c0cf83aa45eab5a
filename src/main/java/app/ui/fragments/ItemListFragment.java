/*
 * Shows a vertical RecyclerView list backed by an EventAdapter that is given this fragment and its
 * items list, which starts empty. onCreateView inflates the layout and then calls setupList, so
 * binding is already set when the list is built.
 */
package app.ui.fragments;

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

import app.opening.event.EventAdapter;
import app.ui.binding.RecyclerBinding;

public class ItemListFragment extends Fragment {

    public EventAdapter adapter;

    public RecyclerBinding binding;
    /**
     * This handler is bound to the main looper, so any work posted to it runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<Map<String, Object>> items = new ArrayList<>();
    public RecyclerView recyclerView;
    //活动
    public OpenProjectActivity activity;

    public static ItemListFragment newInstance(String param1, String param2) {
        return new ItemListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerBinding.inflate(inflater, container, false);
        setupList();
        return binding.getRoot(); // 返回布局视图
    }

    public void setupList() {
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is created each time onCreateView runs, and it is attached to that view's
        // RecyclerView.
        adapter = new EventAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

}
