// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, not on Maven Central): a
// RecyclerView adapter over a data list with one header row and one footer row (each a
// LinearLayout holding the added views), a load-more row and row clicks. Java, so that Kotlin
// callers can read its getters as properties (context, data, defItemCount, loadMoreModule).
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOAD_MORE_VIEW = 0x10000222;
    public static final int FOOTER_VIEW = 0x10000333;
    public static final int EMPTY_VIEW = 0x10000555;
    /** Whether the header row stays when the empty view shows (no empty view is offered here). */
    protected boolean headerWithEmptyEnable;

    private final int layoutResId;
    private List<T> data;
    private Context context;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private OnItemClickListener onItemClickListener;
    private BaseLoadMoreModule loadMoreModule;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
        if (this instanceof LoadMoreModule) {
            loadMoreModule = new BaseLoadMoreModule(this);
        }
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(@NonNull VH holder, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) {
            throw new IllegalStateException("Please first implements LoadMoreModule");
        }
        return loadMoreModule;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
        this.recyclerView = recyclerView;
    }

    private RecyclerView recyclerView;

    /** The list the adapter is attached to. */
    public RecyclerView getRecyclerView() {
        if (recyclerView == null) throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        return recyclerView;
    }

    // ---- data

    public T getItem(int position) {
        return data.get(position);
    }

    @Nullable
    public T getItemOrNull(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the whole list. */
    public void setList(@Nullable Collection<? extends T> list) {
        List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        // Only the removal is announced here; the library also calls notifyItemRangeChanged from
        // the removed row to the end, so the rows below rebind with their new positions.
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    // ---- headers and footers

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    /** This stand-in offers no empty view. */
    public boolean hasEmptyView() {
        return false;
    }

    public boolean hasHeaderLayout() {
        return headerLayout != null && headerLayout.getChildCount() > 0;
    }

    public boolean hasFooterLayout() {
        return footerLayout != null && footerLayout.getChildCount() > 0;
    }

    public int getHeaderLayoutCount() {
        return hasHeaderLayout() ? 1 : 0;
    }

    public int addHeaderView(View view) {
        return addHeaderView(view, -1, LinearLayout.VERTICAL);
    }

    /** Adds a view to the header row at index (-1: at the end); returns where it went. */
    public int addHeaderView(View view, int index, int orientation) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(view.getContext(), orientation);
        }
        boolean wasEmpty = !hasHeaderLayout();
        int at = addTo(headerLayout, view, index);
        if (wasEmpty) {
            notifyItemInserted(0);
        }
        return at;
    }

    public int addFooterView(View view) {
        return addFooterView(view, -1, LinearLayout.VERTICAL);
    }

    public int addFooterView(View view, int index, int orientation) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(view.getContext(), orientation);
        }
        boolean wasEmpty = !hasFooterLayout();
        int at = addTo(footerLayout, view, index);
        if (wasEmpty) {
            notifyItemInserted(getHeaderLayoutCount() + getDefItemCount());
        }
        return at;
    }

    public void removeHeaderView(View header) {
        if (hasHeaderLayout()) {
            headerLayout.removeView(header);
            if (!hasHeaderLayout()) {
                notifyItemRemoved(0);
            }
        }
    }

    public void removeFooterView(View footer) {
        if (hasFooterLayout()) {
            footerLayout.removeView(footer);
            if (!hasFooterLayout()) {
                notifyItemRemoved(getHeaderLayoutCount() + getDefItemCount());
            }
        }
    }

    public void removeAllHeaderView() {
        if (hasHeaderLayout()) {
            headerLayout.removeAllViews();
            notifyItemRemoved(0);
        }
    }

    public void removeAllFooterView() {
        if (hasFooterLayout()) {
            footerLayout.removeAllViews();
            notifyItemRemoved(getHeaderLayoutCount() + getDefItemCount());
        }
    }

    private static LinearLayout newRowLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        boolean vertical = orientation == LinearLayout.VERTICAL;
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private static int addTo(LinearLayout layout, View view, int index) {
        int at = index < 0 || index > layout.getChildCount() ? layout.getChildCount() : index;
        layout.addView(view, at);
        return at;
    }

    // ---- clicks

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    // ---- rows

    protected int getDefItemCount() {
        return data.size();
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    private boolean hasLoadMoreView() {
        return loadMoreModule != null && loadMoreModule.hasLoadMoreView();
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + getDefItemCount() + (hasFooterLayout() ? 1 : 0)
                + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeaderLayout() && position == 0) {
            return HEADER_VIEW;
        }
        int adjusted = position - getHeaderLayoutCount();
        int count = getDefItemCount();
        if (adjusted < count) {
            return getDefItemViewType(adjusted);
        }
        return adjusted - count < (hasFooterLayout() ? 1 : 0) ? FOOTER_VIEW : LOAD_MORE_VIEW;
    }

    private static boolean isFixedViewType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == LOAD_MORE_VIEW;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detached(headerLayout));
            case FOOTER_VIEW:
                return createBaseViewHolder(detached(footerLayout));
            case LOAD_MORE_VIEW:
                return createBaseViewHolder(getLoadMoreModule().getLoadMoreView().getRootView(parent));
            default:
                VH holder = onCreateDefViewHolder(parent, viewType);
                bindViewClickListener(holder);
                return holder;
        }
    }

    private static View detached(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    protected void bindViewClickListener(VH holder) {
        if (onItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || onItemClickListener == null) {
                return;
            }
            onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
        });
    }

    @NonNull
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    @NonNull
    protected VH createBaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Builds the holder class named as this adapter's VH type argument, else a plain BaseViewHolder. */
    @SuppressWarnings("unchecked")
    @NonNull
    protected VH createBaseViewHolder(@NonNull View view) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)
                        && raw != BaseViewHolder.class) {
                    try {
                        // Only a public constructor taking just a View is tried, so an inner or
                        // non-public holder class falls back to a plain BaseViewHolder here; the
                        // library reaches declared constructors, made accessible, and passes the
                        // adapter to an inner class's constructor.
                        return (VH) ((Class<?>) raw).getConstructor(View.class).newInstance(view);
                    } catch (ReflectiveOperationException ignored) {
                        // no public (View) constructor: fall back to the plain holder
                    }
                }
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // A bind here never asks for the next page and leaves the load-more row unbound, unlike
        // the library, which runs the load-more module's auto-load check on every bind and binds
        // the row's view to the current load status.
        if (isFixedViewType(holder.getItemViewType())) {
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }
}
