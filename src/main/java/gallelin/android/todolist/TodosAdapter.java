package gallelin.android.todolist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import gallelin.android.todolist.dao.Todo;

import java.util.Date;
import java.util.List;

/**
 * Adapter used to show todos.
 */
public class TodosAdapter implements ListAdapter {

    /**
     * Returned by getViewTypeCount; it must stay greater than every value getItemViewType returns,
     * which is always 0.
     */
    private static final int VIEW_TYPE_COUNT = 1;

    private List<Todo> list;

    private Context context;

    private View.OnClickListener itemStatusLis;

    public TodosAdapter(Context context, List<Todo> list, View.OnClickListener itemStatusLis) {
        this.context = context;
        this.list = list;
        this.itemStatusLis = itemStatusLis;
    }

    /**
     * Reporting false tells the list that rows may differ in enabled state, although isEnabled
     * answers true for every position.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        // observers are not supported
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        // observers are not supported
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return list.get(position).getId();
    }

    public int getItemViewType(int position) {
        // total item view types are 1, because all our views are exactly the same
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated for every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(
                R.layout.act_todo_item, null);

        Todo todo = list.get(position);

        ImageView ivStatus = (ImageView) view.findViewById(R.id.iv_todo_status);
        // setting the tag to identify which item is clicked to change status
        ivStatus.setTag(Long.valueOf(todo.getId()));
        if (todo.isDone()) {
            ivStatus.setImageResource(R.drawable.todo_checked_30);
        } else {
            ivStatus.setImageResource(R.drawable.todo_unchecked_30);
        }
        // One listener serves every row; the Long id tag set above is what tells the rows apart.
        ivStatus.setOnClickListener(itemStatusLis);

        // fill content of todo item.
        TextView titleView = (TextView) view.findViewById(R.id.lbl_todo_title);
        titleView.setText(todo.getReadableTitle());
        if (todo.isDone()) {
            titleView.setTextColor(context.getResources().getColor(
                    R.color.todo_done));
            // This replaces all paint flags with strike-through alone, rather than adding it to
            // the flags already set.
            titleView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        Date actOn = todo.getActionOn();
        String actOnStr = Const.convertShortDate(actOn);
        String relativeDaysStr = Const.getRelativeDaysString(context,
                actOn);
        TextView tvActOn = (TextView) view.findViewById(R.id.lbl_todo_act_on);
        // Produces "<short date>(<relative days>)". String.valueOf turns a null date string into
        // the text "null" instead of throwing.
        tvActOn.setText(new StringBuilder(String.valueOf(actOnStr))
                .append("(").append(relativeDaysStr).append(")")
                .toString());
        tvActOn.setTextColor(context.getResources().getColor(
                todo.getTitleColorRes()));

        // Show audio icon if there is audio file attached.
        if (todo.hasAudio()) {
            View audioImgView = view.findViewById(R.id.img_todo_audio);
            audioImgView.setVisibility(View.VISIBLE);
        }

        // Show reminder time if needed.
        if (todo.hasReminder()) {
            TextView reminderAtView = (TextView) view
                    .findViewById(R.id.lbl_todo_reminder_at);
            reminderAtView.setVisibility(View.VISIBLE);
            String rAt = Const.convertShortDateTime(todo.getReminderAt());
            reminderAtView.setText(rAt);
            ImageView imgView = (ImageView) view.findViewById(R.id.img_todo_reminder);
            imgView.setVisibility(View.VISIBLE);
            // When a reminder exists but isNeedReminder is false, the time stays visible and only
            // the clock icon changes to the gray one.
            if (!todo.isNeedReminder()) {
                imgView.setImageResource(R.drawable.clock_16_gray);
            }
        }
        return view;
    }

    /**
     * Returns the number of types of Views that will be created by
     * {@link #getView}.
     */
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returns true if this adapter doesn't contain any data. This is used to determine whether the
     * empty view should be displayed. A typical implementation will return isEmpty() of its
     * underlying list.
     */
    public boolean isEmpty() {
        return list.isEmpty();
    }
}
