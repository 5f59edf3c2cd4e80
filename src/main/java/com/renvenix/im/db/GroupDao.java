/*
 * Stores GroupInfo objects as rows of the SQLite table group_table through greenDAO, and adds
 * group-level helpers on top of that mapping. Writes go through the two bindValues overloads,
 * which fill one statement parameter per column in Properties order. Reads go through readEntity,
 * which takes each column by its ordinal, and createTable creates the columns in that same order.
 * Member data is kept as comma-separated strings whose entries line up by position across several
 * columns, and removeMember rewrites those lists before passing the group to saveGroup. saveGroup,
 * queryByGroupId and deleteGroup keep one row per group_id and mirror each stored group in the
 * shared GroupCache.groups map; deleteGroup also posts an event once a group is gone.
 */
package com.renvenix.im.db;

import abbi.io.abbisdk.k0_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.util4.CommonUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import event.EventBus;
import session.DaoSession;
import message.MessageEvent;
import model.GroupInfo;
import cache.GroupCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The key type Long is the id column. createTable declares id as INTEGER PRIMARY KEY, so it is
 * also SQLite's row id, and that is the value updateKeyAfterInsert receives after an insert.
 */
public class GroupDao extends AbstractDao<GroupInfo, Long> {

    /**
     * createTable uses this name when it creates the table, so any other code that queries the
     * table by name must match it exactly.
     */
    public static final String TABLENAME = "group_table";

    /**
     * Properties of entity GroupInfo.<br/>
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal. readEntity uses it as the cursor
         * column index, and bindValues uses it plus one as the statement parameter index. A new
         * column must take the next ordinal and be added at the same position in createTable, in
         * both bindValues methods and in readEntity. id is the only property marked as the primary
         * key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property leader = new Property(1, String.class, "leader", false, "leader");
        /**
         * number is declared Integer, but bindValues writes it as decimal text into a column
         * created as INTEGER. SQLite's integer affinity stores text such as "12" as the integer
         * 12, which is why readEntity can read it back with getInt.
         */
        public final static Property number = new Property(2, Integer.class, "number", false, "number");
        public final static Property create_time = new Property(3, Integer.class, "create_time", false, "create_time");
        /**
         * is_save is a text column, while the entity exposes it as a boolean. bindValues writes
         * "1" or "0" here, and readEntity treats only "1" as true.
         */
        public final static Property is_save = new Property(4, String.class, "is_save", false, "is_save");
        public final static Property group_name = new Property(5, String.class, "group_name", false, "group_name");
        public final static Property des = new Property(6, String.class, "des", false, "des");
        /**
         * removeMember treats user_ids as the comma-separated list of member ids. It also treats
         * entry i of user_names, user_thumbs, refuse, roles, sexs, user_manage and rename as
         * belonging to the member at position i of user_ids.
         */
        public final static Property user_ids = new Property(7, String.class, "user_ids", false, "user_ids");
        public final static Property user_names = new Property(8, String.class, "user_names", false, "user_names");
        public final static Property signatures = new Property(9, String.class, "signatures", false, "signatures");
        public final static Property user_thumbs = new Property(10, String.class, "user_thumbs", false, "user_thumbs");
        public final static Property face_paths = new Property(11, String.class, "face_paths", false, "face_paths");
        public final static Property car_urls = new Property(12, String.class, "car_urls", false, "car_urls");
        /**
         * refuse is the only text column that bindValues writes without a blank check.
         * removeMember trims it at the member's position, just like the other member lists.
         */
        public final static Property refuse = new Property(13, String.class, "refuse", false, "refuse");
        public final static Property group_url = new Property(14, String.class, "group_url", false, "group_url");
        public final static Property group_path = new Property(15, String.class, "group_path", false, "group_path");
        /**
         * notify and top are stored as "1" or "0" text, the same way as is_save.
         */
        public final static Property notify = new Property(16, String.class, "notify", false, "notify");
        public final static Property top = new Property(17, String.class, "top", false, "top");
        public final static Property update_stamp = new Property(18, String.class, "update_stamp", false, "update_stamp");
        public final static Property group_refuse = new Property(19, String.class, "group_refuse", false, "group_refuse");
        public final static Property member_car_name = new Property(20, String.class, "member_car_name", false, "member_car_name");
        public final static Property drive_url = new Property(21, String.class, "drive_url", false, "drive_url");
        /**
         * delete_id, delete_name, delete_face, delete_roles, delete_sexs, delete_user_manage and
         * delete_rename are the parallel comma lists where removeMember keeps one record per
         * removed user, at matching positions.
         */
        public final static Property delete_id = new Property(22, String.class, "delete_id", false, "delete_id");
        public final static Property delete_name = new Property(23, String.class, "delete_name", false, "delete_name");
        public final static Property delete_signature = new Property(24, String.class, "delete_signature", false, "delete_signature");
        public final static Property delete_face = new Property(25, String.class, "delete_face", false, "delete_face");
        public final static Property delete_carurl = new Property(26, String.class, "delete_carurl", false, "delete_carurl");
        public final static Property delete_carname = new Property(27, String.class, "delete_carname", false, "delete_carname");
        public final static Property group_id = new Property(28, String.class, "group_id", false, "group_id");

        /**
         * label holds a single comma-joined string. On the entity, bindValues receives a String[]
         * and joins it before binding.
         */
        public final static Property label = new Property(29, String.class, "label", false, "label");
        public final static Property lon = new Property(30, String.class, "lon", false, "lon");
        public final static Property lat = new Property(31, String.class, "lat", false, "lat");
        /**
         * type is bound as an integer. readEntity also passes it, together with group_id, to the
         * GroupInfo constructor.
         */
        public final static Property type = new Property(32, Integer.class, "type", false, "type");
        public final static Property distance = new Property(33, String.class, "distance", false, "distance");


        public final static Property manage = new Property(34, String.class, "manage", false, "manage");

        /**
         * max is bound with bindLong into an INTEGER column and read back with getInt.
         */
        public final static Property max = new Property(35, Integer.class, "max", false, "max");
        public final static Property create_address = new Property(36, String.class, "create_address", false, "create_address");
        public final static Property roles = new Property(37, String.class, "roles", false, "roles");
        public final static Property sexs = new Property(38, String.class, "sexs", false, "sexs");
        public final static Property car_ids = new Property(39, String.class, "car_ids", false, "car_ids");

        public final static Property user_manage = new Property(40, String.class, "user_manage", false, "user_manage");
        public final static Property total = new Property(41, String.class, "total", false, "total");
        public final static Property address = new Property(42, String.class, "address", false, "address");
        public final static Property rename = new Property(43, String.class, "rename", false, "rename");
        public final static Property delete_roles = new Property(44, String.class, "delete_roles", false, "delete_roles");
        public final static Property delete_sexs = new Property(45, String.class, "delete_sexs", false, "delete_sexs");

        public final static Property delete_car_ids = new Property(46, String.class, "delete_car_ids", false, "delete_car_ids");


        public final static Property delete_user_manage = new Property(47, String.class, "delete_user_manage", false, "delete_user_manage");
        public final static Property delete_total = new Property(48, String.class, "delete_total", false, "delete_total");
        public final static Property delete_address = new Property(49, String.class, "delete_address", false, "delete_address");
        public final static Property delete_rename = new Property(50, String.class, "delete_rename", false, "delete_rename");
        public final static Property level = new Property(51, String.class, "level", false, "level");
        public final static Property classify = new Property(52, String.class, "classify", false, "classify");
        /**
         * count_car_share is bound as decimal text into an INTEGER column, the same as number and
         * create_time, and readEntity reads it with getInt.
         */
        public final static Property count_car_share = new Property(53, Integer.class, "count_car_share", false, "count_car_share");
        public final static Property cars = new Property(54, String.class, "cars", false, "cars");
        /**
         * delete_cars has the last ordinal, 55. A full row therefore has 56 columns, and
         * readEntity reads positions 0 through 55.
         */
        public final static Property delete_cars = new Property(55, String.class, "delete_cars", false, "delete_cars");


    }

    /**
     * Fills greenDAO's prepared statement with one entity's values. This overload works on
     * greenDAO's DatabaseStatement wrapper, and the one below works on Android's SQLiteStatement.
     * Both must bind the same values to the same indexes, or rows written through the two paths
     * will differ.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // clearBindings resets every parameter to NULL, so a statement reused for another entity
        // does not keep the previous entity's values. Every column skipped below is therefore
        // stored as NULL.
        stmt.clearBindings();

        // If id is null, parameter 1 stays NULL. Because id is INTEGER PRIMARY KEY, SQLite then
        // assigns a new row id on insert, and updateKeyAfterInsert copies that row id back into
        // the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }


        // A text column is bound only when CommonUtils.isBlankOrNull rejects the value. Otherwise
        // the column stays NULL, and readEntity later returns null for it instead of the original
        // string.
        if (!CommonUtils.isBlankOrNull(entity.getLeader())) {
            stmt.bindString(Properties.leader.ordinal + 1, entity.getLeader());
        }

        // number and create_time are always bound, as their String.valueOf text. For example, 12
        // becomes "12", which the INTEGER column stores as a number again.
        stmt.bindString(Properties.number.ordinal + 1, String.valueOf(entity.getNumber()));
        stmt.bindString(Properties.create_time.ordinal + 1, String.valueOf(entity.getCreate_time()));
        // The three booleans are always written as "1" or "0". This is why readEntity can call
        // equals on them directly for any row written by this method.
        stmt.bindString(Properties.is_save.ordinal + 1, entity.getIs_save() ? "1" : "0");

        if (!CommonUtils.isBlankOrNull(entity.getGroup_name())) {
            stmt.bindString(Properties.group_name.ordinal + 1, entity.getGroup_name());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDes())) {
            stmt.bindString(Properties.des.ordinal + 1, entity.getDes());
        }

        if (!CommonUtils.isBlankOrNull(entity.getUser_ids())) {
            stmt.bindString(Properties.user_ids.ordinal + 1, entity.getUser_ids());
        }
        if (!CommonUtils.isBlankOrNull(entity.getUser_names())) {
            stmt.bindString(Properties.user_names.ordinal + 1, entity.getUser_names());
        }
        if (!CommonUtils.isBlankOrNull(entity.getSignatures())) {
            stmt.bindString(Properties.signatures.ordinal + 1, entity.getSignatures());
        }
        if (!CommonUtils.isBlankOrNull(entity.getUser_thumbs())) {
            stmt.bindString(Properties.user_thumbs.ordinal + 1, entity.getUser_thumbs());
        }
        if (!CommonUtils.isBlankOrNull(entity.getFace_paths())) {
            stmt.bindString(Properties.face_paths.ordinal + 1, entity.getFace_paths());
        }
        if (!CommonUtils.isBlankOrNull(entity.getCar_urls())) {
            stmt.bindString(Properties.car_urls.ordinal + 1, entity.getCar_urls());
        }

        // refuse has no blank check, so an empty string is stored as empty text, not NULL, and the
        // entity has to supply a value for this column.
        stmt.bindString(Properties.refuse.ordinal + 1, entity.getRefuse());
        if (!CommonUtils.isBlankOrNull(entity.getGroup_url())) {
            stmt.bindString(Properties.group_url.ordinal + 1, entity.getGroup_url());
        }

        if (!CommonUtils.isBlankOrNull(entity.getGroup_path())) {
            stmt.bindString(Properties.group_path.ordinal + 1, entity.getGroup_path());
        }
        // notify and top follow the same "1"/"0" encoding as is_save and are written for every
        // entity.
        stmt.bindString(Properties.notify.ordinal + 1, entity.getNotify() ? "1" : "0");
        stmt.bindString(Properties.top.ordinal + 1, entity.getTop() ? "1" : "0");
        if (!CommonUtils.isBlankOrNull(entity.getUpdate_stamp())) {
            stmt.bindString(Properties.update_stamp.ordinal + 1, entity.getUpdate_stamp());
        }
        if (!CommonUtils.isBlankOrNull(entity.getGroup_refuse())) {
            stmt.bindString(Properties.group_refuse.ordinal + 1, entity.getGroup_refuse());
        }
        if (!CommonUtils.isBlankOrNull(entity.getMember_car_name())) {
            stmt.bindString(Properties.member_car_name.ordinal + 1, entity.getMember_car_name());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDrive_url())) {
            stmt.bindString(Properties.drive_url.ordinal + 1, entity.getDrive_url());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_id())) {
            stmt.bindString(Properties.delete_id.ordinal + 1, entity.getDelete_id());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_name())) {
            stmt.bindString(Properties.delete_name.ordinal + 1, entity.getDelete_name());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_signature())) {
            stmt.bindString(Properties.delete_signature.ordinal + 1, entity.getDelete_signature());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_face())) {
            stmt.bindString(Properties.delete_face.ordinal + 1, entity.getDelete_face());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_carurl())) {
            stmt.bindString(Properties.delete_carurl.ordinal + 1, entity.getDelete_carurl());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_carname())) {
            stmt.bindString(Properties.delete_carname.ordinal + 1, entity.getDelete_carname());
        }

        // group_id is the lookup key used by saveGroup, queryByGroupId and deleteGroup. If it is
        // blank it stays NULL here, and those lookups cannot find the row.
        if (!CommonUtils.isBlankOrNull(entity.getGroup_id())) {
            stmt.bindString(Properties.group_id.ordinal + 1, entity.getGroup_id());
        }

        // The label array is joined with commas and no trailing separator, so {"car","club"}
        // becomes "car,club". A null or empty array leaves the column NULL.
        if (entity.getLabel() != null && entity.getLabel().length > 0) {
            StringBuilder labels = new StringBuilder();
            String[] label = entity.getLabel();
            for (int i = 0; i < label.length; i++) {
                if (i != label.length - 1) {
                    labels.append(label[i]).append(",");
                } else {
                    labels.append(label[i]);
                }
            }
            stmt.bindString(Properties.label.ordinal + 1, labels.toString());
        }

        if (!CommonUtils.isBlankOrNull(entity.getLon())) {
            stmt.bindString(Properties.lon.ordinal + 1, entity.getLon());
        }
        if (!CommonUtils.isBlankOrNull(entity.getLat())) {
            stmt.bindString(Properties.lat.ordinal + 1, entity.getLat());
        }
        // type and max are bound with bindLong instead of as text, matching their INTEGER columns.
        stmt.bindLong(Properties.type.ordinal + 1, entity.getType());
        if (!CommonUtils.isBlankOrNull(entity.getDistance())) {
            stmt.bindString(Properties.distance.ordinal + 1, entity.getDistance());
        }
        if (!CommonUtils.isBlankOrNull(entity.getManage())) {
            stmt.bindString(Properties.manage.ordinal + 1, entity.getManage());
        }
        // max is always bound, with no blank check, so the row always holds a number here.
        stmt.bindLong(Properties.max.ordinal + 1, entity.getMax());
        if (!CommonUtils.isBlankOrNull(entity.getCreate_address())) {
            stmt.bindString(Properties.create_address.ordinal + 1, entity.getCreate_address());
        }
        if (!CommonUtils.isBlankOrNull(entity.getRoles())) {
            stmt.bindString(Properties.roles.ordinal + 1, entity.getRoles());
        }
        if (!CommonUtils.isBlankOrNull(entity.getSexs())) {
            stmt.bindString(Properties.sexs.ordinal + 1, entity.getSexs());
        }
        if (!CommonUtils.isBlankOrNull(entity.getCar_ids())) {
            stmt.bindString(Properties.car_ids.ordinal + 1, entity.getCar_ids());
        }
        if (!CommonUtils.isBlankOrNull(entity.getUser_manage())) {
            stmt.bindString(Properties.user_manage.ordinal + 1, entity.getUser_manage());
        }
        if (!CommonUtils.isBlankOrNull(entity.getTotal())) {
            stmt.bindString(Properties.total.ordinal + 1, entity.getTotal());
        }
        if (!CommonUtils.isBlankOrNull(entity.getAddress())) {
            stmt.bindString(Properties.address.ordinal + 1, entity.getAddress());
        }

        if (!CommonUtils.isBlankOrNull(entity.getRename())) {
            stmt.bindString(Properties.rename.ordinal + 1, entity.getRename());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_roles())) {
            stmt.bindString(Properties.delete_roles.ordinal + 1, entity.getDelete_roles());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_sexs())) {
            stmt.bindString(Properties.delete_sexs.ordinal + 1, entity.getDelete_sexs());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_car_ids())) {
            stmt.bindString(Properties.delete_car_ids.ordinal + 1, entity.getDelete_car_ids());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_user_manage())) {
            stmt.bindString(Properties.delete_user_manage.ordinal + 1, entity.getDelete_user_manage());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_total())) {
            stmt.bindString(Properties.delete_total.ordinal + 1, entity.getDelete_total());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_address())) {
            stmt.bindString(Properties.delete_address.ordinal + 1, entity.getDelete_address());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_rename())) {
            stmt.bindString(Properties.delete_rename.ordinal + 1, entity.getDelete_rename());
        }
        if (!CommonUtils.isBlankOrNull(entity.getLevel())) {
            stmt.bindString(Properties.level.ordinal + 1, entity.getLevel());
        }
        if (!CommonUtils.isBlankOrNull(entity.getClassify())) {
            stmt.bindString(Properties.classify.ordinal + 1, entity.getClassify());
        }

        // count_car_share is written for every entity as decimal text, the same as number and
        // create_time.
        stmt.bindString(Properties.count_car_share.ordinal + 1, String.valueOf(entity.getCount_car_share()));

        // cars and delete_cars are the last two parameters, indexes 55 and 56. They match the last
        // two columns created by createTable.
        if (!CommonUtils.isBlankOrNull(entity.getCars())) {
            stmt.bindString(Properties.cars.ordinal + 1, entity.getCars());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_cars())) {
            stmt.bindString(Properties.delete_cars.ordinal + 1, entity.getDelete_cars());
        }


    }

    /**
     * Does the same column-by-column binding as the DatabaseStatement overload, but on Android's
     * SQLiteStatement. A change to either overload has to be copied into the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // Clearing first turns every skipped column into NULL, instead of leaving a value from the
        // entity bound before.
        stmt.clearBindings();

        // sn holds the row id. When it is null, parameter 1 is left NULL so that SQLite chooses
        // the row id on insert.
        Long sn = entity.getId();
        if (sn != null) {
            stmt.bindLong(1, sn);
        }
        if (!CommonUtils.isBlankOrNull(entity.getLeader())) {
            stmt.bindString(Properties.leader.ordinal + 1, entity.getLeader());
        }
        // Always bound as text, like in the other overload: number, create_time and then the
        // is_save flag as "1" or "0".
        stmt.bindString(Properties.number.ordinal + 1, String.valueOf(entity.getNumber()));
        stmt.bindString(Properties.create_time.ordinal + 1, String.valueOf(entity.getCreate_time()));
        stmt.bindString(Properties.is_save.ordinal + 1, entity.getIs_save() ? "1" : "0");

        if (!CommonUtils.isBlankOrNull(entity.getGroup_name())) {
            stmt.bindString(Properties.group_name.ordinal + 1, entity.getGroup_name());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDes())) {
            stmt.bindString(Properties.des.ordinal + 1, entity.getDes());
        }

        if (!CommonUtils.isBlankOrNull(entity.getUser_ids())) {
            stmt.bindString(Properties.user_ids.ordinal + 1, entity.getUser_ids());
        }
        if (!CommonUtils.isBlankOrNull(entity.getUser_names())) {
            stmt.bindString(Properties.user_names.ordinal + 1, entity.getUser_names());
        }
        if (!CommonUtils.isBlankOrNull(entity.getSignatures())) {
            stmt.bindString(Properties.signatures.ordinal + 1, entity.getSignatures());
        }
        if (!CommonUtils.isBlankOrNull(entity.getUser_thumbs())) {
            stmt.bindString(Properties.user_thumbs.ordinal + 1, entity.getUser_thumbs());
        }
        if (!CommonUtils.isBlankOrNull(entity.getFace_paths())) {
            stmt.bindString(Properties.face_paths.ordinal + 1, entity.getFace_paths());
        }
        if (!CommonUtils.isBlankOrNull(entity.getCar_urls())) {
            stmt.bindString(Properties.car_urls.ordinal + 1, entity.getCar_urls());
        }
        // Bound without a blank check, the same as in the DatabaseStatement overload.
        stmt.bindString(Properties.refuse.ordinal + 1, entity.getRefuse());
        if (!CommonUtils.isBlankOrNull(entity.getGroup_url())) {
            stmt.bindString(Properties.group_url.ordinal + 1, entity.getGroup_url());
        }

        if (!CommonUtils.isBlankOrNull(entity.getGroup_path())) {
            stmt.bindString(Properties.group_path.ordinal + 1, entity.getGroup_path());
        }
        stmt.bindString(Properties.notify.ordinal + 1, entity.getNotify() ? "1" : "0");
        stmt.bindString(Properties.top.ordinal + 1, entity.getTop() ? "1" : "0");
        if (!CommonUtils.isBlankOrNull(entity.getUpdate_stamp())) {
            stmt.bindString(Properties.update_stamp.ordinal + 1, entity.getUpdate_stamp());
        }
        if (!CommonUtils.isBlankOrNull(entity.getGroup_refuse())) {
            stmt.bindString(Properties.group_refuse.ordinal + 1, entity.getGroup_refuse());
        }
        if (!CommonUtils.isBlankOrNull(entity.getMember_car_name())) {
            stmt.bindString(Properties.member_car_name.ordinal + 1, entity.getMember_car_name());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDrive_url())) {
            stmt.bindString(Properties.drive_url.ordinal + 1, entity.getDrive_url());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_id())) {
            stmt.bindString(Properties.delete_id.ordinal + 1, entity.getDelete_id());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_name())) {
            stmt.bindString(Properties.delete_name.ordinal + 1, entity.getDelete_name());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_signature())) {
            stmt.bindString(Properties.delete_signature.ordinal + 1, entity.getDelete_signature());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_face())) {
            stmt.bindString(Properties.delete_face.ordinal + 1, entity.getDelete_face());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_carurl())) {
            stmt.bindString(Properties.delete_carurl.ordinal + 1, entity.getDelete_carurl());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_carname())) {
            stmt.bindString(Properties.delete_carname.ordinal + 1, entity.getDelete_carname());
        }

        if (!CommonUtils.isBlankOrNull(entity.getGroup_id())) {
            stmt.bindString(Properties.group_id.ordinal + 1, entity.getGroup_id());
        }

        // Joins the label array in the same way as the other overload; for example {"a"} becomes
        // "a" with no comma.
        if (entity.getLabel() != null && entity.getLabel().length > 0) {
            StringBuilder labels = new StringBuilder();
            String[] label = entity.getLabel();
            for (int i = 0; i < label.length; i++) {
                if (i != label.length - 1) {
                    labels.append(label[i]).append(",");
                } else {
                    labels.append(label[i]);
                }
            }
            stmt.bindString(Properties.label.ordinal + 1, labels.toString());
        }
        if (!CommonUtils.isBlankOrNull(entity.getLon())) {
            stmt.bindString(Properties.lon.ordinal + 1, entity.getLon());
        }
        if (!CommonUtils.isBlankOrNull(entity.getLat())) {
            stmt.bindString(Properties.lat.ordinal + 1, entity.getLat());
        }
        // Integer columns bound with bindLong, matching the INTEGER type given in createTable.
        stmt.bindLong(Properties.type.ordinal + 1, entity.getType());
        if (!CommonUtils.isBlankOrNull(entity.getDistance())) {
            stmt.bindString(Properties.distance.ordinal + 1, entity.getDistance());
        }
        if (!CommonUtils.isBlankOrNull(entity.getManage())) {
            stmt.bindString(Properties.manage.ordinal + 1, entity.getManage());
        }

        stmt.bindLong(Properties.max.ordinal + 1, entity.getMax());
        if (!CommonUtils.isBlankOrNull(entity.getCreate_address())) {
            stmt.bindString(Properties.create_address.ordinal + 1, entity.getCreate_address());
        }
        if (!CommonUtils.isBlankOrNull(entity.getRoles())) {
            stmt.bindString(Properties.roles.ordinal + 1, entity.getRoles());
        }
        if (!CommonUtils.isBlankOrNull(entity.getSexs())) {
            stmt.bindString(Properties.sexs.ordinal + 1, entity.getSexs());
        }
        if (!CommonUtils.isBlankOrNull(entity.getCar_ids())) {
            stmt.bindString(Properties.car_ids.ordinal + 1, entity.getCar_ids());
        }
        if (!CommonUtils.isBlankOrNull(entity.getUser_manage())) {
            stmt.bindString(Properties.user_manage.ordinal + 1, entity.getUser_manage());
        }
        if (!CommonUtils.isBlankOrNull(entity.getTotal())) {
            stmt.bindString(Properties.total.ordinal + 1, entity.getTotal());
        }
        if (!CommonUtils.isBlankOrNull(entity.getAddress())) {
            stmt.bindString(Properties.address.ordinal + 1, entity.getAddress());
        }

        if (!CommonUtils.isBlankOrNull(entity.getRename())) {
            stmt.bindString(Properties.rename.ordinal + 1, entity.getRename());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_roles())) {
            stmt.bindString(Properties.delete_roles.ordinal + 1, entity.getDelete_roles());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_sexs())) {
            stmt.bindString(Properties.delete_sexs.ordinal + 1, entity.getDelete_sexs());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_car_ids())) {
            stmt.bindString(Properties.delete_car_ids.ordinal + 1, entity.getDelete_car_ids());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_user_manage())) {
            stmt.bindString(Properties.delete_user_manage.ordinal + 1, entity.getDelete_user_manage());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_total())) {
            stmt.bindString(Properties.delete_total.ordinal + 1, entity.getDelete_total());
        }

        if (!CommonUtils.isBlankOrNull(entity.getDelete_address())) {
            stmt.bindString(Properties.delete_address.ordinal + 1, entity.getDelete_address());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_rename())) {
            stmt.bindString(Properties.delete_rename.ordinal + 1, entity.getDelete_rename());
        }
        if (!CommonUtils.isBlankOrNull(entity.getLevel())) {
            stmt.bindString(Properties.level.ordinal + 1, entity.getLevel());
        }
        if (!CommonUtils.isBlankOrNull(entity.getClassify())) {
            stmt.bindString(Properties.classify.ordinal + 1, entity.getClassify());
        }
        // Always bound as decimal text, like number and create_time.
        stmt.bindString(Properties.count_car_share.ordinal + 1, String.valueOf(entity.getCount_car_share()));
        if (!CommonUtils.isBlankOrNull(entity.getCars())) {
            stmt.bindString(Properties.cars.ordinal + 1, entity.getCars());
        }
        if (!CommonUtils.isBlankOrNull(entity.getDelete_cars())) {
            stmt.bindString(Properties.delete_cars.ordinal + 1, entity.getDelete_cars());
        }


    }

    /**
     * Passes the config and session to AbstractDao, which builds the SQL statements that
     * bindValues later fills.
     */
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Called to return the key of the passed entity.
     */
    @Override
    public final Long getKey(GroupInfo entity) {
        // A null entity returns a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reads the key from the result set.
     *
     * @param cursor A cursor for the currently read row.
     * @param offset The offset of the key within the cursor.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // id is the first of this entity's columns, so it sits at the offset itself. A NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads the key from the result set into the given entity.
     *
     * @param cursor cursor for the current row to be read by this method
     * @param entity the entity that receives the key
     * @param offset index of the key column
     */
    @Override
    public final void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // This overload copies only the id. The other columns of an existing entity are left as
        // they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Reports every entity as having no key, whatever its id. greenDAO's save() therefore always
     * takes its insert path, which is why saveGroup chooses between insert and update itself.
     */
    @Override
    public final boolean hasKey(GroupInfo entity) {
        return false;
    }

    /**
     * Allows update() on GroupInfo, which saveGroup uses when a row for the group already exists.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Called after an insert with the new SQLite row id. Storing it in the entity lets a later
     * update or delete find that row, including through the object that saveGroup places in the
     * cache.
     */
    @Override
    public final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Reads a group of GroupInfo queried from the local database.
     * The columns are read from the start of the row; the offset is not applied.
     */
    @Override
    public final GroupInfo readEntity(Cursor cursor, int offset) {
        // Columns are read by absolute position, so this works only for cursors whose column 0 is
        // id and whose columns follow Properties order, as a plain query of group_table does.
        // group_id and type go to the constructor and are set again further down.
        GroupInfo entity = new GroupInfo(cursor.getString(Properties.group_id.ordinal),
                cursor.getInt(Properties.type.ordinal));
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setLeader(cursor.getString(Properties.leader.ordinal));
        entity.setNumber(cursor.getInt(Properties.number.ordinal));
        // create_time is read as an int and widened to long by way of its decimal text. For
        // example, 1234 becomes "1234" and then 1234L.
        entity.setCreate_time(Long.parseLong(String.valueOf(cursor.getInt(Properties.create_time.ordinal))));
        // is_save, notify and top are true only for the exact text "1". Calling equals on
        // getString assumes the column is not NULL, which holds for rows written by bindValues
        // because those three columns are always bound.
        entity.setIs_save(cursor.getString(Properties.is_save.ordinal).equals("1") ? true : false);
        entity.setGroup_name(cursor.getString(Properties.group_name.ordinal));
        entity.setDes(cursor.getString(Properties.des.ordinal));
        entity.setUser_ids(cursor.getString(Properties.user_ids.ordinal));
        entity.setUser_names(cursor.getString(Properties.user_names.ordinal));
        entity.setSignatures(cursor.getString(Properties.signatures.ordinal));
        entity.setUser_thumbs(cursor.getString(Properties.user_thumbs.ordinal));
        entity.setFace_paths(cursor.getString(Properties.face_paths.ordinal));
        entity.setCar_urls(cursor.getString(Properties.car_urls.ordinal));
        entity.setRefuse(cursor.getString(Properties.refuse.ordinal));
        entity.setGroup_url(cursor.getString(Properties.group_url.ordinal));
        entity.setGroup_path(cursor.getString(Properties.group_path.ordinal));
        entity.setNotify(cursor.getString(Properties.notify.ordinal).equals("1"));
        entity.setTop(cursor.getString(Properties.top.ordinal).equals("1"));
        entity.setUpdate_stamp(cursor.getString(Properties.update_stamp.ordinal));
        entity.setGroup_refuse(cursor.getString(Properties.group_refuse.ordinal));
        entity.setMember_car_name(cursor.getString(Properties.member_car_name.ordinal));
        entity.setDrive_url(cursor.getString(Properties.drive_url.ordinal));
        entity.setDelete_id(cursor.getString(Properties.delete_id.ordinal));
        entity.setDelete_name(cursor.getString(Properties.delete_name.ordinal));
        entity.setDelete_signature(cursor.getString(Properties.delete_signature.ordinal));
        entity.setDelete_face(cursor.getString(Properties.delete_face.ordinal));
        entity.setDelete_carurl(cursor.getString(Properties.delete_carurl.ordinal));
        entity.setDelete_carname(cursor.getString(Properties.delete_carname.ordinal));
        entity.setGroup_id(cursor.getString(Properties.group_id.ordinal));

        // label comes back as the comma-joined text that bindValues stored, not as the separate
        // array elements.
        entity.setLabel(cursor.getString(Properties.label.ordinal));

        entity.setLon(cursor.getString(Properties.lon.ordinal));
        entity.setLat(cursor.getString(Properties.lat.ordinal));
        // type is set again from the same column already given to the constructor, so both paths
        // yield the same value.
        entity.setType(cursor.getInt(Properties.type.ordinal));
        entity.setDistance(cursor.getString(Properties.distance.ordinal));

        entity.setManage(cursor.getString(Properties.manage.ordinal));
        entity.setMax(cursor.getInt(Properties.max.ordinal));
        entity.setCreate_address(cursor.getString(Properties.create_address.ordinal));

        entity.setRoles(cursor.getString(Properties.roles.ordinal));
        entity.setSexs(cursor.getString(Properties.sexs.ordinal));
        entity.setCar_ids(cursor.getString(Properties.car_ids.ordinal));
        entity.setUser_manage(cursor.getString(Properties.user_manage.ordinal));
        entity.setTotal(cursor.getString(Properties.total.ordinal));
        entity.setAddress(cursor.getString(Properties.address.ordinal));
        entity.setRename(cursor.getString(Properties.rename.ordinal));

        entity.setDelete_roles(cursor.getString(Properties.delete_roles.ordinal));
        entity.setDelete_sexs(cursor.getString(Properties.delete_sexs.ordinal));
        entity.setDelete_car_ids(cursor.getString(Properties.delete_car_ids.ordinal));
        entity.setDelete_user_manage(cursor.getString(Properties.delete_user_manage.ordinal));
        entity.setDelete_total(cursor.getString(Properties.delete_total.ordinal));
        entity.setDelete_address(cursor.getString(Properties.delete_address.ordinal));
        entity.setDelete_rename(cursor.getString(Properties.delete_rename.ordinal));

        entity.setLevel(cursor.getString(Properties.level.ordinal));
        entity.setClassify(cursor.getString(Properties.classify.ordinal));
        // count_car_share was stored as decimal text in an INTEGER column, so getInt reads it back
        // as a number.
        entity.setCount_car_share(cursor.getInt(Properties.count_car_share.ordinal));
        entity.setCars(cursor.getString(Properties.cars.ordinal));
        entity.setDelete_cars(cursor.getString(Properties.delete_cars.ordinal));

        return entity;
    }

    /**
     * Creates group_table with CREATE TABLE IF NOT EXISTS. On a database that already has the
     * table, this leaves the existing table and its data as they are, even if its columns differ
     * from this list.
     */
    public static void createTable(SQLiteDatabase db) {

        // Columns are appended in ordinal order, and readEntity reads by position, so this list
        // must stay in the same order as Properties. Declaring id as INTEGER PRIMARY KEY makes it
        // an alias of SQLite's row id.
        StringBuilder builder = k0_2.builderOf("CREATE TABLE ", "IF NOT EXISTS ", TABLENAME, "(")
                .append(Properties.id.columnName).append(" INTEGER PRIMARY KEY ,")
                .append(Properties.leader.columnName).append(" TEXT,")
                .append(Properties.number.columnName).append(" INTEGER,")
                .append(Properties.create_time.columnName).append(" INTEGER,")
                .append(Properties.is_save.columnName).append(" TEXT,")
                .append(Properties.group_name.columnName).append(" TEXT,")
                .append(Properties.des.columnName).append(" TEXT,")
                .append(Properties.user_ids.columnName).append(" TEXT,")
                .append(Properties.user_names.columnName).append(" TEXT,")
                .append(Properties.signatures.columnName).append(" TEXT,")
                .append(Properties.user_thumbs.columnName).append(" TEXT,")
                .append(Properties.face_paths.columnName).append(" TEXT,")
                .append(Properties.car_urls.columnName).append(" TEXT,")
                .append(Properties.refuse.columnName).append(" TEXT,")
                .append(Properties.group_url.columnName).append(" TEXT,")
                .append(Properties.group_path.columnName).append(" TEXT,")
                .append(Properties.notify.columnName).append(" TEXT,")
                .append(Properties.top.columnName).append(" TEXT,")
                .append(Properties.update_stamp.columnName).append(" TEXT,")
                .append(Properties.group_refuse.columnName).append(" TEXT,")
                .append(Properties.member_car_name.columnName).append(" TEXT,")
                .append(Properties.drive_url.columnName).append(" TEXT,")
                .append(Properties.delete_id.columnName).append(" TEXT,")
                .append(Properties.delete_name.columnName).append(" TEXT,")
                .append(Properties.delete_signature.columnName).append(" TEXT,")
                .append(Properties.delete_face.columnName).append(" TEXT,")
                .append(Properties.delete_carurl.columnName).append(" TEXT,")
                .append(Properties.delete_carname.columnName).append(" TEXT,")
                .append(Properties.group_id.columnName).append(" TEXT,")
                .append(Properties.label.columnName).append(" TEXT,")
                .append(Properties.lon.columnName).append(" TEXT,")
                .append(Properties.lat.columnName).append(" TEXT,")
                .append(Properties.type.columnName).append(" INTEGER,")
                .append(Properties.distance.columnName).append(" TEXT,")
                .append(Properties.manage.columnName).append(" TEXT,")
                .append(Properties.max.columnName).append(" INTEGER,")
                .append(Properties.create_address.columnName).append(" TEXT,")
                .append(Properties.roles.columnName).append(" TEXT,")
                .append(Properties.sexs.columnName).append(" TEXT,")
                .append(Properties.car_ids.columnName).append(" TEXT,")
                .append(Properties.user_manage.columnName).append(" TEXT,")
                .append(Properties.total.columnName).append(" TEXT,")
                .append(Properties.address.columnName).append(" TEXT,")
                .append(Properties.rename.columnName).append(" TEXT,")
                .append(Properties.delete_roles.columnName).append(" TEXT,")
                .append(Properties.delete_sexs.columnName).append(" TEXT,")
                .append(Properties.delete_car_ids.columnName).append(" TEXT,")
                .append(Properties.delete_user_manage.columnName).append(" TEXT,")
                .append(Properties.delete_total.columnName).append(" TEXT,")
                .append(Properties.delete_address.columnName).append(" TEXT,")
                .append(Properties.delete_rename.columnName).append(" TEXT,")
                .append(Properties.level.columnName).append(" TEXT,")
                .append(Properties.classify.columnName).append(" TEXT,")

                .append(Properties.count_car_share.columnName).append(" INTEGER,")
                .append(Properties.cars.columnName).append(" TEXT,")
                .append(Properties.delete_cars.columnName).append(" TEXT );");

        // Runs the assembled statement as one execSQL call; a malformed statement surfaces as an
        // exception from this call.
        db.execSQL(builder.toString());
    }


    /**
     * 删除一个群成员
     * 首先判断当前删除的用户是否在用户组中，不存在直接退出
     * 若存在，把信息从群用户ids缓存中删除，然后把删除用户的信息放到删除缓存中,重新保存群信息
     *
     * @param group_id group id
     * @param user_id  user id
     */
    public final void removeMember(String group_id, String user_id) {
        // The group is loaded through the GroupDao held by DbManager, not through this instance.
        // If no row matches group_id, or the group has no user_ids, the call ends without changing
        // anything.
        GroupInfo gpInfo = DbManager.getInstance(GDApplication.appContext).getGroupDao().queryByGroupId(group_id);
        if (gpInfo == null) {
            return;
        }
        String user_ids = gpInfo.getUser_ids();
        if (user_ids == null) {
            return;
        }

        //1.判断当前删除的用户是否在群用户缓存中，
        int index = -1;
        // Finds the member's position in the id list, and the first exact match wins. For example,
        // user_ids "3,5,8" with user_id "5" gives index 1. Because equals is called on user_id, a
        // null user_id throws here.
        String[] uids = user_ids.split(",");
        for (int i = 0; i < uids.length; i++) {
            if (user_id.equals(uids[i])) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            return;
        }
        //删除的用户在群用户ids缓存中
        //从删除用户信息集合中判断用户是否存在
        int delete_index = -1;
        // delete_index is the user's earlier position in the delete lists if the user was removed
        // before, or -1 when the user has no delete record yet.
        String delete_ids = gpInfo.getDelete_id();

        if (delete_ids != null) {
            String[] deletes = delete_ids.split(",");
            for (int i = 0; i < deletes.length; i++) {
                if (user_id.equals(deletes[i])) {
                    delete_index = i;
                    break;
                }
            }
        }
        //1.初始化全部数据
        String[] group_names = gpInfo.getUser_names().split(",");
        // Position index in each of these arrays must belong to the same member as in user_ids, so
        // each list must be non-null and have at least index + 1 entries. Java's split drops
        // trailing empty strings, so "a,b,," splits into two entries, not four.
        String[] user_thumbs = gpInfo.getUser_thumbs().split(",");
        String[] group_roles = gpInfo.getRoles().split(",");
        String[] group_sexs = gpInfo.getSexs().split(",");
        String[] group_user_manges = gpInfo.getUser_manage().split(",");
        String[] group_rename = gpInfo.getRename().split(",");


        //2.初始化删除群数据
        if (delete_index >= 0) {

            // The existing delete lists are split so that the entry at delete_index can be
            // overwritten in place instead of appended.
            String[] delete_id = delete_ids.split(",");
            String[] delete_name = gpInfo.getDelete_name().split(",");
            String[] delete_faces = gpInfo.getDelete_face().split(",");
            String[] delete_roles;
            // A missing delete list becomes a one-element array, because " ".split(",") yields {"
            // "}. This gives position 0 a slot to overwrite.
            if (gpInfo.getDelete_roles() == null) {
                String s = " ";
                delete_roles = s.split(",");
            } else {
                delete_roles = gpInfo.getDelete_roles().split(",");
            }


            String[] delete_sexs;
            if (gpInfo.getDelete_sexs() == null) {
                String s = " ";
                delete_sexs = s.split(",");
            } else {
                delete_sexs = gpInfo.getDelete_sexs().split(",");
            }

            String[] delete_user_manges;
            if (gpInfo.getDelete_user_manage() == null) {
                String s = " ";
                delete_user_manges = s.split(",");
            } else {
                delete_user_manges = gpInfo.getDelete_user_manage().split(",");
            }

            String[] delete_renames;
            if (gpInfo.getDelete_rename() == null) {
                String s = " ";
                delete_renames = s.split(",");
            } else {
                delete_renames = gpInfo.getDelete_rename().split(",");
            }


            // Overwrites the user's earlier delete record with the member's current values, so the
            // user keeps one record in the delete lists instead of gaining a second one.
            delete_id[delete_index] = user_id;
            delete_name[delete_index] = null != group_names[index] ? group_names[index] : " ";
            delete_faces[delete_index] = null != user_thumbs[index] ? user_thumbs[index] : " ";
            delete_roles[delete_index] = null != group_roles[index] ? group_roles[index] : " ";
            delete_sexs[delete_index] = null != group_sexs[index] ? group_sexs[index] : "1";
            delete_user_manges[delete_index] = null != group_user_manges[index] ? group_user_manges[index] : " ";
            delete_renames[delete_index] = null != group_rename[index] ? group_rename[index] : " ";

            StringBuilder builder = new StringBuilder();
            StringBuilder builder_name = new StringBuilder();
            StringBuilder builder_face = new StringBuilder();
            StringBuilder builder_roles = new StringBuilder();
            StringBuilder builder_sexs = new StringBuilder();
            StringBuilder builder_manages = new StringBuilder();
            StringBuilder builder_rename = new StringBuilder();

            // The join loop runs over the number of entries in the delete_id list, so every other
            // delete array must have at least that many entries. For example, delete_id "4,9" with
            // delete_index 1 rewrites only the second entry of each list and joins the lists back
            // into two-entry strings.
            String[] items = delete_ids.split(",");
            for (int i = 0; i < items.length; i++) {
                if (i == items.length - 1) {
                    builder.append(delete_id[i]);
                    builder_name.append(delete_name[i]);
                    builder_face.append(delete_faces[i]);
                    builder_roles.append(delete_roles[i]);
                    builder_sexs.append(delete_sexs[i]);
                    builder_manages.append(delete_user_manges[i]);
                    builder_rename.append(delete_renames[i]);
                } else {
                    builder.append(delete_id[i]).append(",");
                    builder_name.append(delete_name[i]).append(",");
                    builder_face.append(delete_faces[i]).append(",");
                    builder_roles.append(delete_roles[i]).append(",");
                    builder_sexs.append(delete_sexs[i]).append(",");
                    builder_manages.append(delete_user_manges[i]).append(",");
                    builder_rename.append(delete_renames[i]).append(",");
                }
            }

            // These setters change only the entity in memory. The database is written once, by
            // saveGroup at the end of the method.
            gpInfo.setDelete_id(builder.toString());
            gpInfo.setDelete_name(builder_name.toString());
            gpInfo.setDelete_face(builder_face.toString());
            gpInfo.setDelete_roles(builder_roles.toString());
            gpInfo.setDelete_sexs(builder_sexs.toString());
            gpInfo.setDelete_user_manage(builder_manages.toString());
            gpInfo.setDelete_rename(builder_rename.toString());

        } else {

            // For the first removed member, each delete list starts out holding only this member's
            // values.
            if (gpInfo.getDelete_id() == null) {
                gpInfo.setDelete_id(user_id == null ? " " : user_id);
                gpInfo.setDelete_name(null != group_names[index] ? group_names[index] : " ");
                gpInfo.setDelete_face(null != user_thumbs[index] ? user_thumbs[index] : " ");
                gpInfo.setDelete_roles(null != group_roles[index] ? group_roles[index] : "0");
                gpInfo.setDelete_sexs(null != group_sexs[index] ? group_sexs[index] : "1");
                gpInfo.setDelete_user_manage(null != group_user_manges[index] ? group_user_manges[index] : " ");
                gpInfo.setDelete_rename(null != group_rename[index] ? group_rename[index] : " ");
            } else {
                // Later members are appended after a comma, so delete_id "4" plus user "9" becomes
                // "4,9". Each delete list grows by one entry, which keeps the positions aligned.
                gpInfo.setDelete_id(gpInfo.getDelete_id() + "," + (user_id == null ? " " : user_id));
                gpInfo.setDelete_name(gpInfo.getDelete_name() + "," + (null != group_names[index] ? group_names[index] : " "));
                gpInfo.setDelete_face(gpInfo.getDelete_face() + "," + (null != user_thumbs[index] ? user_thumbs[index] : " "));
                gpInfo.setDelete_roles(gpInfo.getDelete_roles() + "," + (null != group_roles[index] ? group_roles[index] : "0"));
                gpInfo.setDelete_sexs(gpInfo.getDelete_sexs() + "," + (null != group_sexs[index] ? group_sexs[index] : "1"));
                gpInfo.setDelete_user_manage(gpInfo.getDelete_user_manage() + "," + (null != group_user_manges[index] ? group_user_manges[index] : " "));
                gpInfo.setDelete_rename(gpInfo.getDelete_rename() + "," + (null != group_rename[index] ? group_rename[index] : " "));
            }
        }


        //2.重新组装群成员信息
        List<String> aList = new ArrayList<String>(Arrays.asList(uids));
        // List.remove(int) removes by position, so the member's entry disappears and later entries
        // shift down by one. For example, {"3","5","8"} without index 1 becomes {"3","8"}.
        aList.remove(index);
        String[] item = aList.toArray(new String[aList.size()]);

        // The member lists are split again from the entity. Nothing above changed them, so they
        // split the same way as the arrays read before.
        String[] strings1 = gpInfo.getUser_names().split(",");
        ArrayList<String> arrayList1 = new ArrayList<String>(Arrays.asList(strings1));
        arrayList1.remove(index);
        String[] user_names = arrayList1.toArray(new String[arrayList1.size()]);

        String[] strings2 = gpInfo.getUser_thumbs().split(",");
        ArrayList<String> arrayList2 = new ArrayList<String>(Arrays.asList(strings2));
        arrayList2.remove(index);
        String[] thumbs = arrayList2.toArray(new String[arrayList2.size()]);

        // refuse is trimmed at the same position, which means it must also hold at least index + 1
        // comma-separated entries.
        String[] strings3 = gpInfo.getRefuse().split(",");
        ArrayList<String> arrayList3 = new ArrayList<String>(Arrays.asList(strings3));
        arrayList3.remove(index);
        String[] refuses = arrayList3.toArray(new String[arrayList3.size()]);

        //重新组装 group roles
        String[] split = gpInfo.getRoles().split(",");
        // roles, sexs, user_manage and rename are trimmed the same way. Only these eight member
        // lists lose the entry; the other columns keep their values.
        ArrayList<String> arrayList_roles = new ArrayList<String>(Arrays.asList(split));
        arrayList_roles.remove(index);
        String[] roles = arrayList_roles.toArray(new String[arrayList_roles.size()]);

        //性别
        String[] split6 = gpInfo.getSexs().split(",");
        ArrayList<String> arrayList_sexs = new ArrayList<String>(Arrays.asList(split6));
        arrayList_sexs.remove(index);
        String[] sexs = arrayList_sexs.toArray(new String[arrayList_sexs.size()]);

        //是否管理
        String[] split2 = gpInfo.getUser_manage().split(",");
        ArrayList<String> arrayList_user_manage = new ArrayList<String>(Arrays.asList(split2));
        arrayList_user_manage.remove(index);
        String[] manages = arrayList_user_manage.toArray(new String[arrayList_user_manage.size()]);

        //别名  group rename
        String[] split1 = gpInfo.getRename().split(",");
        ArrayList<String> arrayList_rename = new ArrayList<String>(Arrays.asList(split1));
        arrayList_rename.remove(index);
        String[] rename = arrayList_rename.toArray(new String[arrayList_rename.size()]);


        // One builder per trimmed list. Each is filled in the single loop below, so all the lists
        // stay aligned.
        StringBuilder builder = new StringBuilder();
        StringBuilder builder_name = new StringBuilder();
        StringBuilder builder_thumb = new StringBuilder();
        StringBuilder builder_refuse = new StringBuilder();

        //group roles
        StringBuilder builder_groupRoles = new StringBuilder();
        StringBuilder builder_sexs = new StringBuilder();
        StringBuilder builder_group_manage = new StringBuilder();
        StringBuilder builder_rename = new StringBuilder();


        // Joins each trimmed list with commas and no trailing separator, using the length of the
        // trimmed id list for all eight arrays. Removing the only member gives item a length of 0,
        // so the loop does not run and every list becomes an empty string.
        for (int i = 0; i < item.length; i++) {
            if (i == item.length - 1) {
                builder.append(item[i]);
                builder_name.append(user_names[i]);
                builder_thumb.append(thumbs[i]);
                builder_refuse.append(refuses[i]);
                builder_groupRoles.append(roles[i]);
                builder_sexs.append(sexs[i]);
                builder_group_manage.append(manages[i]);
                builder_rename.append(rename[i]);
            } else {
                builder.append(item[i]).append(",");
                builder_name.append(user_names[i]).append(",");
                builder_thumb.append(thumbs[i]).append(",");
                builder_refuse.append(refuses[i]).append(",");
                builder_groupRoles.append(roles[i]).append(",");
                builder_sexs.append(sexs[i]).append(",");
                builder_group_manage.append(manages[i]).append(",");
                builder_rename.append(rename[i]).append(",");
            }
        }

        // number is set to the count of remaining ids, not decremented. For example, removing "5"
        // from "3,5,8" sets it to 2.
        gpInfo.setNumber(item.length);
        gpInfo.setUser_ids(builder.toString());
        gpInfo.setUser_names(builder_name.toString());
        gpInfo.setUser_thumbs(builder_thumb.toString());
        gpInfo.setRefuse(builder_refuse.toString());
        gpInfo.setRoles(builder_groupRoles.toString());
        gpInfo.setSexs(builder_sexs.toString());
        gpInfo.setUser_manage(builder_group_manage.toString());
        gpInfo.setRename(builder_rename.toString());

        // saveGroup writes the changed group to the row for its group_id and puts this object into
        // the cache.
        saveGroup(gpInfo);
    }


    /**
     * Saves by group_id instead of by the entity's own id. Any id the caller set is replaced by
     * the stored row's id, or by the row id assigned on insert.
     */
    public final void saveGroup(GroupInfo groupInfo) {
        // A null group or a null group_id is ignored, and both the database and the cache stay
        // unchanged.
        if (groupInfo == null)
            return;
        String group_id = groupInfo.getGroup_id();

        if (group_id == null)
            return;
        // Loads every row with this group_id, so that duplicates can be found as well as the row
        // to update.
        QueryBuilder<GroupInfo> builder = queryBuilder();
        builder.where(Properties.group_id.eq(group_id));
        List<GroupInfo> list = builder.list();
        // Every row after the first with the same group_id is deleted. This collapses duplicates,
        // so later lookups by group_id see one row; the first row in query order is the one kept.
        if (list != null && list.size() > 1) {
            for (int i = 1; i < list.size(); i++) {
                delete(list.get(i));
            }
        }
        GroupInfo groupInfo1 = list.size() > 0 ? list.get(0) : null;
        if (groupInfo1 != null) {
            // Copying the kept row's id makes update() target that row, because greenDAO's update
            // finds the row by its key.
            groupInfo.setId(list.get(0).getId());
            update(groupInfo);
        } else {
            // With a null id, SQLite picks the row id on insert, and updateKeyAfterInsert then
            // stores it in groupInfo.
            insert(groupInfo);
        }
        // The cache holds the same object that was just saved, keyed by group_id. Changes a caller
        // later makes to that object are visible through the cache before they are saved again.
        GroupCache.groups.put(group_id, groupInfo);
    }

    /**
     * Returns the first row stored for group_id. It returns null when the id is null, when no row
     * matches, or when the query throws.
     */
    public final GroupInfo queryByGroupId(String group_id) {
        if (group_id == null)
            return null;
        try {
            QueryBuilder<GroupInfo> builder = queryBuilder();
            builder.where(Properties.group_id.eq(group_id));
            // Each call to builder.list() runs the query again, so this line queries twice; the
            // row returned comes from the second run.
            return builder.list().size() > 0 ? builder.list().get(0) : null;
        } catch (Exception e) {
            // Exceptions are printed and turned into null, so a caller cannot tell a failed query
            // from a group that does not exist.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes a group from both the database and the cache. It looks in GroupCache.groups first
     * and queries by group_id only on a cache miss.
     */
    public final void deleteGroup(String groupId) {
        HashMap groupCache = GroupCache.groups;
        GroupInfo groupInfo = (GroupInfo) groupCache.get(groupId);
        if (groupInfo == null) {
            groupInfo = queryByGroupId(groupId);
        }
        // When neither the cache nor the database has the group, nothing is deleted and no event
        // is posted.
        if (groupInfo != null) {
            // greenDAO's delete removes the row by the entity's key, so the object needs the id
            // that saveGroup or readEntity gave it. Only that one row is deleted.
            delete(groupInfo);
            groupCache.remove(groupId);
            // Posts code 4405 with the group id on the MessageEvent bus, only after both the row
            // and the cache entry are gone.
            EventBus.get(MessageEvent.class).post(4405, groupId);
        }

    }


}
