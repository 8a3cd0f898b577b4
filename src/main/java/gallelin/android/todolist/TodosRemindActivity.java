package gallelin.android.todolist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import gallelin.android.common.AnDialog;
import gallelin.android.common.AnUtil;
import gallelin.android.common.AudioPlayer;
import gallelin.android.todolist.dao.Todo;

public class TodosRemindActivity extends Activity implements View.OnClickListener {

    private TodosService srv;
    private Todo todo;
    private AudioPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_todo_reminder);

        srv = TodosService.getInstance(this);
        player = new AudioPlayer(this);

        // listen for clicks on the buttons
        findViewById(R.id.btn_play_rec).setOnClickListener(this);
        findViewById(R.id.btn_snooze).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);

        // read todo from extra data.
        long id = getIntent().getLongExtra("TODO_ID", 0l);
        todo = srv.getTodo(id);
        if (todo != null) {
            fillView();
        } else {
            AnDialog.alertToast(this, R.string.msg_no_todo_found);
            this.finish();
        }
    }

    private void fillView() {
        TextView titleView = (TextView) findViewById(R.id.lbl_todo_title);
        TextView reminderAtView = (TextView) findViewById(R.id.lbl_reminder_at);
        String title = todo.getReadableTitle();
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(todo.getTitleColorRes()));
        reminderAtView.setText(Const.convertShortDateTime(todo.getReminderAt()));

        // Disabling the play button keeps a to-do without audio from reaching the player.
        if (!todo.hasAudio()) {
            View btnPlayAudio = findViewById(R.id.btn_play_rec);
            btnPlayAudio.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_rec:
                if (AnUtil.isSDReadable()) {
                    player.play(todo.getAudioRecord());
                } else {
                    AnDialog.alertToast(this, R.string.msg_sd_unreadable);
                }
                break;
            case R.id.btn_snooze:
                // Sets the reminder five minutes from now, cancels this to-do's notification and
                // re-arms the alarm before the screen closes.
                srv.snooze(todo.getId());
                finish();
                break;
            case R.id.btn_done:
                // Marks the to-do done; on success the service cancels its notification and
                // refreshes the alarm and widgets.
                srv.done(todo.getId());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is created before the to-do lookup, so it exists even when onCreate finishes
        // early.
        player.release();
    }
}
