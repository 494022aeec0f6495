package app.chords.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;
import app.chords.model.Note;
import app.practice.session.Lesson;
import app.quiz.session.ModeHolder;

import com.calrovik.pianochords.screens.main_detail.DetailItem;

public class ChordSettings implements Parcelable {

	private ChordVoicing.ChordType chordType;
	private Lesson.Order order;
	private DetailItem detail;
	private Note.NoteNaming triadType;
	private ModeHolder.Mode mode;
	private boolean hasDivider;
	private boolean enabled;
	private int count;
	private boolean flag;

	public ChordSettings() {
		order = Lesson.Order.RANDOM;
		triadType = Note.NoteNaming.Standard;
		hasDivider = false;
		enabled = true;
		// A new instance is enabled, with count 10 and RANDOM order. chordType, mode and detail
		// start null.
		count = 10;
		flag = true;
	}
	/**
	 * Reads must follow the write order in writeToParcel exactly. Both sides must use the same
	 * enum declarations, because ordinals depend on their order.
	 */
	protected ChordSettings(Parcel in) {
		order = Lesson.Order.RANDOM;
		triadType = Note.NoteNaming.Standard;
		hasDivider = false;
		enabled = true;
		count = 10;
		flag = true;
		int tmpChordType = in.readInt();
		// -1 decodes to null. Any other value must be a valid ordinal, or indexing values()
		// throws.
		chordType = tmpChordType == -1 ? null : ChordVoicing.ChordType.values()[tmpChordType];
		int tmpOrder = in.readInt();
		order = tmpOrder == -1 ? null : Lesson.Order.values()[tmpOrder];
		int tmpMode = in.readInt();
		mode = tmpMode == -1 ? null : ModeHolder.Mode.values()[tmpMode];
		// Booleans travel as 1 and 0, and any value other than 1 reads as false.
		hasDivider = in.readInt() == 1;
		detail = in.readParcelable(DetailItem.class.getClassLoader());
		int tmpTriadType = in.readInt();
		triadType = tmpTriadType == -1 ? null : Note.NoteNaming.values()[tmpTriadType];
		enabled = in.readInt() == 1;
		count = in.readInt();
		flag = in.readInt() == 1;
	}

	public static final Creator<ChordSettings> CREATOR = new Creator<ChordSettings>() {
		@Override
		public ChordSettings createFromParcel(Parcel in) {
			return new ChordSettings(in);
		}

		@Override
		public ChordSettings[] newArray(int size) {
			return new ChordSettings[size];
		}
	};

	public void setCount(int count) {
		this.count = count;
	}

	public void setTriadType(Note.NoteNaming triadType) {
		this.triadType = triadType;
	}

	public void setChordType(ChordVoicing.ChordType chordType) {
		this.chordType = chordType;
	}

	public void setMode(ModeHolder.Mode mode) {
		this.mode = mode;
	}

	public void setOrder(Lesson.Order order) {
		this.order = order;
	}

	public void setDetail(DetailItem detail) {
		this.detail = detail;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDivider(boolean divider) {
		hasDivider = divider;
	}

	public ChordVoicing.ChordType getChordType() {
		return chordType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Lesson.Order getOrder() {
		return order;
	}

	public Note.NoteNaming getTriadType() {
		return triadType;
	}

	public DetailItem getDetail() {
		return detail;
	}

	public int getCount() {
		return count;
	}

	public ModeHolder.Mode getMode() {
		return mode;
	}

	public boolean isFlagSet() {
		return flag;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean hasDividerSet() {
		return hasDivider;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in this order: chordType, order, mode, divider, detail, triadType,
		// enabled, count, flag.
		dest.writeInt(null == chordType ? -1 : chordType.ordinal());
		dest.writeInt(null == order ? -1 : order.ordinal());
		dest.writeInt(null == mode ? -1 : mode.ordinal());
		dest.writeInt(hasDivider ? 1 : 0);
		dest.writeParcelable(detail, flags);
		dest.writeInt(null == triadType ? -1 : triadType.ordinal());
		dest.writeInt(enabled ? 1 : 0);
		dest.writeInt(count);
		dest.writeInt(flag ? 1 : 0);
	}

	public static class ChordSettingsBuilder {

		private ChordVoicing.ChordType chordType;
		private Lesson.Order order;
		private DetailItem detail;
		private Note.NoteNaming triadType;
		private boolean enabled;
		private int count;
		private boolean flag;

		/**
		 * These defaults differ from the plain constructor: chord type is TRIAD_MAJOR and enabled
		 * is false.
		 */
		public ChordSettingsBuilder() {
			chordType = ChordVoicing.ChordType.TRIAD_MAJOR;
			order = Lesson.Order.RANDOM;
			detail = null;
			triadType = Note.NoteNaming.Standard;
			enabled = false;
			count = 10;
			flag = true;
		}

		/**
		 * Sets chordType. The triadType field keeps its default.
		 */
		public ChordSettingsBuilder withTriadType(ChordVoicing.ChordType triadType) {
			this.chordType = triadType;
			return this;
		}

		/**
		 * mode and divider are never set here, so they keep the constructor defaults of null and
		 * false.
		 */
		public ChordSettings build() {
			ChordSettings settings = new ChordSettings();
			settings.setChordType(chordType);
			settings.setDetail(detail);
			settings.setOrder(order);
			settings.setTriadType(triadType);
			settings.setEnabled(enabled);
			settings.setCount(count);
			settings.setFlag(flag);
			return settings;
		}
	}
}
