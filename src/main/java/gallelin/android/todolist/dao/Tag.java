package gallelin.android.todolist.dao;

import java.util.Date;

public class Tag {
	private long id;
	private String name;
	private int score;
	private Date updatedAt;

	/**
	 * A placeholder tag with an empty name, shown while no tag is chosen.
	 */
	public static Tag nullTag(long id) {
		Tag t = new Tag();
		t.setId(id);
		t.setName("");
		return t;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}
}
