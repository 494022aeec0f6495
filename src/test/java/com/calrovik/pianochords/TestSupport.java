/*
 * Prepares each Robolectric test so the app runs as on a device and background work finishes
 * before the call that started it returns. setUp signs the install and makes AsyncTasks and the
 * architecture task executor run their work on the calling thread. It then clears the static state
 * left by the last test. The other helpers save and read data through the app's own view models.
 */
package com.calrovik.pianochords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.consent.ConsentDialog;

import com.calrovik.pianochords.screens.database.AppDatabase;
import com.calrovik.pianochords.screens.database.CustomGroupSummary;
import com.calrovik.pianochords.screens.main_detail.DetailItem;
import com.calrovik.pianochords.screens.main_detail.custom.CustomGroupViewModel;
import com.calrovik.pianochords.screens.main_detail.custom.NoteEntry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test set-up: the app is installed signed, as on a phone; its AsyncTasks and Room's queries run
 * in line, so a write is done when its call returns; each test opens the app's database afresh.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void setUp() {
        signInstall();
        // AsyncTasks run on the calling thread, so their results are written by the time execute
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Running disk and main-thread tasks in line, and reporting every thread as the main one,
        // lets Room and LiveData work without idling a looper and lets LiveData accept values set
        // from the test thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(@NonNull Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(@NonNull Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
        forgetProcessState();
    }

    /** Robolectric installs the app without a signing certificate, which a phone always has. */
    public static void signInstall() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature("30820122")};
    }

    /**
     * AppDatabase keeps its instance in a static field, lifecycle's view model factory keeps the
     * Application it was first made with, and ConsentDialog a shared showing flag: all outlive one
     * test's Application, files and windows, as they would not outlive a process.
     */
    public static void forgetProcessState() {
        clearStatic(AppDatabase.class, "instance", null);
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        clearStatic(ConsentDialog.class, "isShowing", false);
    }

    private static void clearStatic(Class<?> owner, String name, Object value) {
        // Reflection reaches private statics; a missing or renamed field fails the test as an
        // AssertionError instead of leaving stale state behind.
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // A null receiver addresses the static field; the value given must suit its type, null
            // for references and false for the flag.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Saves a custom group as the group editor saves it, and returns its row as the custom list
     * builds it.
     */
    public static DetailItem saveCustomGroup(String title, NoteEntry.Tone... tones) {
        // The editor view model collects tones and a title as the editor screen does; the database
        // view model in the other package then stores that selection.
        CustomGroupViewModel editor = new CustomGroupViewModel();
        for (NoteEntry.Tone tone : tones) {
            editor.addNote(tone, CustomGroupViewModel.getNoteLabel(tone));
        }
        editor.setTitle(title);
        com.calrovik.pianochords.screens.database.CustomGroupViewModel groups =
                new com.calrovik.pianochords.screens.database.CustomGroupViewModel(RuntimeEnvironment.getApplication());
        groups.saveGroup(editor.getSelection());
        // With queries run in line, loading right after saving already includes the new group, so
        // valueOf reads a filled list.
        groups.loadGroups();
        List<CustomGroupSummary> saved = valueOf(groups.getGroups());
        // The newest group is taken as the last loaded row and turned into the single item the
        // custom list would build.
        return DetailItem.createCustomItems(saved.subList(saved.size() - 1, saved.size()), true).get(0);
    }

    /** How many fragments the activity holds in the given container, as a recreation leaves them. */
    public static long fragmentsIn(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == container).count();
    }

    /** The value a LiveData holds once observed. */
    public static <T> T valueOf(LiveData<T> liveData) {
        AtomicReference<T> value = new AtomicReference<>();
        // observeForever delivers an already-set value at once, so the reference holds it when
        // read; with no value set, the result is null.
        liveData.observeForever(value::set);
        return value.get();
    }
}
