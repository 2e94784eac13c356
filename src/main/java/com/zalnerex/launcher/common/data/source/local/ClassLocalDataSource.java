/*
 * Stores classes and class members in local greenDAO tables, and each save replaces the whole
 * table. Class reads by getClassList and getClassEntity are filtered by the school id that
 * SessionData reports at call time. getAdminClasses and getAdminClassGrades read every stored
 * class row, and member reads filter only by class id.
 */
package com.zalnerex.launcher.common.data.source.local;

import com.zalnerex.greendao.ClassEntityDao;
import com.zalnerex.greendao.MemberEntityDao;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.data.BaseLocalDataSource;
import com.zalnerex.launcher.common.data.entity.ClassEntity;
import com.zalnerex.launcher.common.data.entity.MemberEntity;
import com.zalnerex.launcher.common.data.source.ClassDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description: 班级的本地数据源
 */
public class ClassLocalDataSource extends BaseLocalDataSource implements ClassDataSource.Local {

    private ClassEntityDao classEntityDao() {
        return getDaoSession().getClassEntityDao();
    }

    private MemberEntityDao memberEntityDao() {
        return getDaoSession().getMemberEntityDao();
    }

    @Override
    public void saveClassList(@Nullable ArrayList<ClassEntity> entityList) {
        // The table is cleared before the null or empty check, so passing null or an empty list
        // leaves no classes stored at all.
        classEntityDao().deleteAll();

        if (entityList == null || entityList.isEmpty()) {
            return;
        }
        classEntityDao().insertOrReplaceInTx(entityList);
    }

    @NotNull
    @Override
    public List<ClassEntity> getClassList() {
        // Rows saved for another school stay in the table but are not returned here.
        long schoolId = SessionData.getSchoolId();
        return classEntityDao().queryBuilder()
                .where(ClassEntityDao.Properties.SchoolId.eq(schoolId))
                .list();
    }

    @Nullable
    @Override
    public ClassEntity getClassEntity(long classId) {
        // Both the school id and the class id must match, and null is returned when no row does.
        List<ClassEntity> entities = classEntityDao().queryBuilder().where(
                ClassEntityDao.Properties.SchoolId.eq(SessionData.getSchoolId()),
                ClassEntityDao.Properties.ClassId.eq(classId))
                .limit(1)
                .list();
        if (entities.isEmpty()) {
            return null;
        }
        return entities.get(0);
    }

    @NotNull
    @Override
    public List<ClassEntity> getAdminClasses() {
        // Unlike getClassList, there is no school filter, so rows of every school come back.
        return classEntityDao().queryBuilder().list();
    }

    @NotNull
    @Override
    public HashMap<Integer, ClassEntity> getAdminClassGrades() {
        HashMap<Integer, ClassEntity> map = new HashMap<>();
        List<ClassEntity> classEntityList = getAdminClasses();
        if (classEntityList.isEmpty()) {
            return map;
        }
        // 每个年级只保留遇到的第一个班级
        for (ClassEntity classEntity : classEntityList) {
            // For example, classes A (grade 3), B (grade 3) and C (grade 4) in query order give
            // {3: A, 4: C}. The query has no sort order, so which class is kept depends on the
            // order the database returns.
            if (map.containsKey(classEntity.getGradeId())) {
                continue;
            }
            map.put(classEntity.getGradeId(), classEntity);
        }
        return map;
    }

    @Override
    public void saveClassMemberList(@Nullable ArrayList<MemberEntity> memberEntityList) {
        // As with classes, the table is cleared first, so null or an empty list removes every
        // member.
        memberEntityDao().deleteAll();
        if (memberEntityList == null || memberEntityList.isEmpty()) {
            return;
        }
        memberEntityDao().insertOrReplaceInTx(memberEntityList);
    }


    @NotNull
    @Override
    public List<MemberEntity> getClassMemberList(long classId) {
        // Only the class id is matched, not the school id.
        return memberEntityDao().queryBuilder()
                .where(MemberEntityDao.Properties.ClassId.eq(classId))
                .list();
    }
}
