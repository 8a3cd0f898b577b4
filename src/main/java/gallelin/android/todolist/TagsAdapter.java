/*
 * Lists tags for a view, each row a text view with the tag's name. Its background tells whether
 * the tag's id is in the given set.
 */
package gallelin.android.todolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gallelin.android.todolist.dao.Tag;

import java.util.List;
import java.util.Set;

/**
 * Adapter used to show tags; a tag whose id is in checkedIds is drawn as checked.
 */
public class TagsAdapter extends BaseAdapter {

    private Context context;

    private List<Tag> tags;

    /**
     * Kept by reference, not copied, so changes the caller makes to this set show the next time a
     * row is drawn.
     */
    private Set<Long> checkedIds;

    public TagsAdapter(Context context, List<Tag> tags, Set<Long> checkedIds) {
        this.context = context;
        this.tags = tags;
        this.checkedIds = checkedIds;
    }

    public int getCount() {
        return tags.size();
    }

    public Object getItem(int position) {
        return tags.get(position);
    }

    public long getItemId(int position) {
        // The tag's own id, not its position, so checkedIds lookups and item clicks agree.
        return tags.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView.
        TextView view = (TextView) LayoutInflater.from(context).inflate(
                R.layout.act_tags_item, parent, false);
        Tag tag = tags.get(position);
        view.setText(tag.getName());
        view.setBackgroundResource(checkedIds.contains(tag.getId()) ? R.drawable.tag_checked_bg
                : R.drawable.tag_unchecked_bg);
        return view;
    }
}
