/*
 * Single activity behind every page of the note component; the "page" extra picks what it shows.
 * note_list inflates a two-tab layout with the my-notes and all-notes fragments in a ViewPager.
 * Every other page places one fragment in fl_container. createFragment chooses that fragment, and
 * an unknown page closes the activity. noteDetail and noteBook build the intents used inside the
 * component. Pages opened by address carry plain string extras instead, which is why flag() reads
 * booleans loosely.
 */
package com.nd.ele.android.note.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.NoteComponent;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.pages.detail.NoteDetailFragment;
import com.nd.ele.android.note.pages.myAndAll.NewMyNoteFragment;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteFragment;
import com.nd.ele.android.note.pages.myAndAll.my.MyNoteFragment;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListFragment;
import com.nd.ele.android.note.view.NoteSimpleHeader;

/**
 * 笔记组件页面的容器：extra "page" 为 my_note、note_list（target_id 的我的与全部笔记两个页签）、
 * note_book（note_book_id）或 note_detail（note_id；没有 note_id 时为 target_id 下的新笔记）
 */
public class NoteContainerActivity extends AppCompatActivity {

    /**
     * Extra key that selects the page; its values are the NoteComponent page constants.
     */
    public static final String PAGE = "page";

    /**
     * 从列表打开一条笔记
     */
    public static Intent noteDetail(Context context, NoteVo note, String bizUrl, boolean isUserNoteLimit, boolean isInnerShowTargetName) {
        // The whole NoteVo travels as a serializable extra; createFragment takes a present
        // "notevo" to mean an in-app open, not an open by address.
        Intent intent = new Intent(context, NoteContainerActivity.class);
        intent.putExtra(PAGE, NoteComponent.PAGE_NOTE_DETAIL);
        intent.putExtra("notevo", note);
        intent.putExtra("biz_url", bizUrl);
        // Stored as real booleans; flag() also accepts the string "true" used by address opens.
        intent.putExtra("is_user_note_limit", isUserNoteLimit);
        intent.putExtra("is_inner_show_target_name", isInnerShowTargetName);
        return intent;
    }

    public static Intent noteBook(Context context, String unitId, String noteBookId, String noteBookName, String triggerEventNamePrefix,
                                  String bizUrl) {
        // Used by BookAdaptor to open the notes inside one notebook.
        Intent intent = new Intent(context, NoteContainerActivity.class);
        intent.putExtra(PAGE, NoteComponent.PAGE_NOTE_BOOK);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("note_book_id", noteBookId);
        intent.putExtra("note_book_name", noteBookName);
        intent.putExtra("trigger_event_name_prefix", triggerEventNamePrefix);
        intent.putExtra("biz_url", bizUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The tabbed list has its own layout and no fragment in fl_container, so it returns before
        // the container path, including on recreation.
        if (NoteComponent.PAGE_NOTE_LIST.equals(intent.getStringExtra(PAGE))) {
            setContentView(R.layout.ele_note_activity_note_list);
            initTabs(intent);
            return;
        }
        setContentView(R.layout.hyeec_activity_container);
        // On recreation the FragmentManager has already restored the fragment in fl_container;
        // adding another would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment(intent);
        // A missing or unknown page gives no fragment, so the activity closes instead of showing
        // an empty container.
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    private static Fragment createFragment(Intent intent) {
        String page = intent.getStringExtra(PAGE);
        if (NoteComponent.PAGE_MY_NOTE.equals(page)) {
            return NewMyNoteFragment.newInstance(intent.getStringExtra("target_id"), intent.getStringExtra("biz_url"), true,
                    intent.getStringExtra("from"));
        } else if (NoteComponent.PAGE_NOTE_BOOK.equals(page)) {
            return BookListFragment.newInstance(intent.getStringExtra("unit_id"), intent.getStringExtra("note_book_id"),
                    intent.getStringExtra("note_book_name"), intent.getStringExtra("trigger_event_name_prefix"),
                    intent.getStringExtra("biz_url"));
        } else if (NoteComponent.PAGE_NOTE_DETAIL.equals(page)) {
            // Null when the page was opened by address rather than through noteDetail.
            NoteVo note = (NoteVo) intent.getSerializableExtra("notevo");
            // 以页面地址打开：笔记只有 note_id，或是 target_id 下的新笔记
            boolean fromOutside = note == null;
            if (fromOutside) {
                note = new NoteVo();
                // note_id may be absent, which leaves the id null; NoteItemViewModel.isAddNote
                // then treats the note as new.
                note.setId(intent.getStringExtra("note_id"));
                note.setTargetId(intent.getStringExtra("target_id"));
                note.setTargetName(intent.getStringExtra("target_name"));
                note.setBizView(intent.getStringExtra("biz_view"));
                note.setBizData(intent.getStringExtra("biz_data"));
            }
            // The first boolean is true only when the page was opened by address with a non-empty
            // note_id; an in-app open always passes false there. fromOutside is also passed on its
            // own, and the following false is fixed.
            return NoteDetailFragment.newInstance(note, intent.getStringExtra("biz_url"), intent.getStringExtra("context_id"),
                    intent.getStringExtra("other_data"), intent.getStringExtra("trigger_event_name"),
                    fromOutside && !TextUtils.isEmpty(note.getId()), flag(intent, "is_user_note_limit"), fromOutside, false,
                    flag(intent, "is_inner_show_target_name"));
        }
        return null;
    }

    /**
     * 页面地址的参数是字符串 "true"，列表打开时是布尔值
     */
    private static boolean flag(Intent intent, String key) {
        // String.valueOf followed by parseBoolean accepts both forms. Boolean true and the string
        // "true" (in any case) give true. A missing key gives "null", which is false, and so does
        // "yes". No extras at all also gives false.
        return intent.getExtras() != null && Boolean.parseBoolean(String.valueOf(intent.getExtras().get(key)));
    }

    private void initTabs(Intent intent) {
        String targetId = intent.getStringExtra("target_id");
        String bizUrl = intent.getStringExtra("biz_url");
        // Index 0 is the my-notes tab and index 1 the all-notes tab. Only the all-notes tab gets
        // the api_version, course_name and inner-target-name extras.
        final AbsNoteTabFragment[] tabs = {
                MyNoteFragment.newInstance(targetId, bizUrl),
                AllNoteFragment.newInstance(targetId, null, bizUrl, intent.getStringExtra("api_version"),
                        intent.getStringExtra("course_name"), false, flag(intent, "is_inner_show_target_name"))
        };
        NoteSimpleHeader header = (NoteSimpleHeader) findViewById(R.id.nsh_note_list_header);
        String courseName = intent.getStringExtra("course_name");
        // A missing or empty course_name falls back to the default header title.
        header.getCenterView().setText(TextUtils.isEmpty(courseName) ? getString(R.string.ele_note_header_title) : courseName);
        header.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.vp_note_tabs);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation, FragmentPagerAdapter returns the fragment the FragmentManager
                // restored instead of calling getItem. The array slot is then swapped for that
                // restored instance, so later getTitle and onTabSelected calls reach the fragment
                // that is really attached. The earlier call at the end of initTabs went to the
                // discarded instance. So if the restored fragment is the current page, it is told
                // it is selected here.
                Object item = super.instantiateItem(container, position);
                if (item != tabs[position]) {
                    tabs[position] = (AbsNoteTabFragment) item;
                    if (position == ((ViewPager) container).getCurrentItem()) {
                        tabs[position].onTabSelected();
                    }
                }
                return item;
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position].getTitle(NoteContainerActivity.this);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change tells the newly shown tab it is selected.
                tabs[position].onTabSelected();
            }
        });
        ((TabLayout) findViewById(R.id.tl_note_tabs)).setupWithViewPager(pager);
        // The first page does not trigger onPageSelected at setup, so tab 0 is told directly.
        tabs[0].onTabSelected();
    }

    @Override
    public void onBackPressed() {
        // Tab fragments live inside the ViewPager, not fl_container, so on the tabbed page this is
        // not a detail fragment and back falls through to super.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The detail fragment handles back itself, and super is not called, so the activity is not
        // closed from here.
        if (fragment instanceof NoteDetailFragment) {
            ((NoteDetailFragment) fragment).onBackKey();
        } else {
            super.onBackPressed();
        }
    }
}
