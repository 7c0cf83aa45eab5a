/*
 * Fragment that shows the entries of items in a vertical RecyclerView through a TextAdapter.
 * onCreateView inflates the view binding first, and setupRecyclerView then needs that binding to
 * find the list, so it must not be called before onCreateView.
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

import app.opening.text.TextAdapter;
import app.ui.binding.RecyclerListBinding;

import com.zalvovik.app.manager.project.opening.OpenProjectActivity;

import java.util.List;
import java.util.Map;

import java.util.ArrayList;

public class ListFragment extends Fragment {

    // 类型安全的列表，用于存储数据项
    public List<Map<String, Object>> items = new ArrayList<>();

    // 用于在主线程上运行的 Handler
    public Handler handler = new Handler(Looper.getMainLooper());

    // 用于显示数据的 RecyclerView
    public RecyclerView recyclerView;

    // TextAdapter，用于填充 RecyclerView
    public TextAdapter adapter;

    // ViewBinding 实例
    public RecyclerListBinding binding;

    // 引用 OpenProjectActivity
    public OpenProjectActivity activity;

    // 工厂方法来创建新的片段实例
    public static ListFragment newInstance(String param1, String param2) {
        // Both parameters are ignored; the result is the same as the no-argument constructor.
        ListFragment fragment = new ListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用 ViewBinding 填充布局
        binding = RecyclerListBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    // 配置 RecyclerView 及其适配器
    public void setupRecyclerView() {
        recyclerView = binding.itemsList; // 初始化 RecyclerView
        // LinearLayoutManager lays items out vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity())); // 设置布局管理器
        adapter = new TextAdapter(this, items); // 初始化适配器
        recyclerView.setAdapter(adapter); // 设置适配器
    }
}
