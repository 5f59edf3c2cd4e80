/*
 * Applies a freshly fetched GroupInfo to the group member list. It dismisses the loading dialog,
 * saves the group, installs a new member adapter, then reads the group back by the fragment's
 * groupId. From that record it rebuilds the members out of parallel comma-separated fields,
 * decrypting names, thumbnails and renames with the shared cipher key and IV. All view and adapter
 * state is reached through owner.outer.manager, and the code calls setAdapter and
 * notifyDataSetChanged, so it has to run on the Android main thread.
 */
package app.friend2;

import com.renvenix.im.db.DbManager;
import com.renvenix.im.db.GroupDao;

import java.util.ArrayList;

import fa.AppContext;
import app.dialog.LoadingDialog;
import ka.StringDecryptor;
import xa.GroupInfo;
import xa.GroupMember;

public final class GroupMemberRefresher implements Runnable {
        public final GroupMemberFragment.GroupCallback.ResultHandler owner;
        public final GroupInfo groupInfo;

        public GroupMemberRefresher(GroupMemberFragment.GroupCallback.ResultHandler owner, GroupInfo groupInfo) {
            this.owner = owner;
            this.groupInfo = groupInfo;
        }

        @Override
        public final void run() {
            LoadingDialog.dismissCurrent(owner.outer.manager.mContext);
            // Saving before the read below lets that read return this info when its id matches
            // manager.groupId.
            DbManager.getInstance(owner.outer.manager.mContext).getGroupDao().saveGroup(this.groupInfo);
            // A new adapter replaces the old one before any members load, and the members found
            // below are put into this new instance.
            owner.outer.manager.adapter = owner.outer.manager.new MemberAdapter(owner.outer.manager.mContext);
            owner.outer.manager.memberList.setAdapter(owner.outer.manager.adapter);
            GroupDao dao = DbManager.getInstance(owner.outer.manager.mContext).getGroupDao();
            String groupId = owner.outer.manager.groupId;
            ArrayList<GroupMember> arrayList = new ArrayList<>();
            GroupInfo info = dao.getGroup(groupId);
            if (info != null) {
                try {
                    StringDecryptor decryptor = new StringDecryptor();
                    // 各字段均为逗号分隔的列表，按下标一一对应
                    String[] userIds = info.getUser_ids().split(",");
                    String[] userNames = info.getUser_names().split(",");
                    String[] userThumbs = info.getUser_thumbs().split(",");
                    String[] refuses = info.getRefuse().split(",");
                    String[] roles = info.getRoles().split(",");
                    String[] sexs = info.getSexs().split(",");
                    String[] userManages = info.getUser_manage().split(",");
                    String[] renames = info.getRename().split(",");
                    // The loop follows userIds. If any other list is shorter, for example ids
                    // "1,2,3" with refuse "0,0", index 2 throws, and only that member is skipped.
                    for (int i = 0; i < userIds.length; i++) {
                        try {
                            GroupMember member = new GroupMember(userIds[i], groupId);
                            // Names, thumbnails and renames are stored encrypted. Refuse, role,
                            // sex and manage values are used as they are.
                            member.setName(decryptor.decrypt(userNames[i], AppContext.cipherKey, AppContext.cipherIv));
                            member.setFace(decryptor.decrypt(userThumbs[i], AppContext.cipherKey, AppContext.cipherIv));
                            member.setRefuse(refuses[i]);
                            member.setRole(roles[i]);
                            // Only an entry of exactly "1" gives true. "0", "" or any other value
                            // gives false.
                            member.setSex("1".equals(sexs[i]));
                            member.setUser_manage(userManages[i]);
                            member.setRename(decryptor.decrypt(renames[i], AppContext.cipherKey, AppContext.cipherIv));
                            arrayList.add(member);
                        } catch (Exception e) {
                            // Only this member is skipped; the others are still listed.
                        }
                    }
                } catch (Exception e) {
                    // A failure reading the field lists themselves discards every member.
                    arrayList = null;
                }
            } else {
                // With no stored group there are no members to show, so the new adapter is left as
                // it is.
                arrayList = null;
            }
            // A null or empty result never reaches the adapter, so a failed parse does not clear
            // it.
            if (arrayList != null && arrayList.size() > 0) {
                GroupMemberFragment.MemberAdapter adapter = owner.outer.manager.adapter;
                if (adapter != null) {
                    // Both lists are swapped under the adapter's lock so that other users of that
                    // lock never see one list replaced without the other. Because both names point
                    // to the same list, the filtered view starts out as the full member list.
                    synchronized (adapter.lock) {
                        adapter.members = arrayList;
                        adapter.filteredMembers = arrayList;
                    }
                    // Called after the swap, outside the lock, so the list redraws from the new
                    // data.
                    adapter.notifyDataSetChanged();
                }
            }
        }
}
