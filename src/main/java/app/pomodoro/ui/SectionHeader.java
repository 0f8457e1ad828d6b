/*
 * Immutable pair of a section index and a display title; equality and hashing look only at the
 * title.
 */
package app.pomodoro.ui;

/**
 * Data class to manage the section view
 * 
 */
public class SectionHeader {
	/**
	 * The index is the adapter's stable group id, so two headers with equal titles but different
	 * indexes still compare equal.
	 */
	final int index;
    final CharSequence title;

	public SectionHeader(int index, CharSequence title) {
		this.index = index;
        this.title = title;
	}

	public int getIndex() {
		return index;
	}

	public CharSequence getTitle() {
		return title;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;

		SectionHeader other = (SectionHeader) obj;
		if (!title.equals(other.title))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return title.hashCode();
	}
}
