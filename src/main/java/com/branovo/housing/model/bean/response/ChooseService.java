/*
 * Holds a service dictionary reply: provideDictionaryDtos carries a code, message and description
 * plus the list of selectable service items, each with its type code, name and selected and
 * unselected images.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 选择服务
 */
public class ChooseService {
    // 字典

    public Fea provideDictionaryDtos;

    // 结果
    public class Fea {
        public String desc;
        public String message;
        // 服务项
        public ArrayList<Feaitem> values;

        public String code;

        public class Feaitem {// 服务项目

            public String operator;// 操作者

            public String createTime;// 创建时间
            /**
             * Primitive int, as are isDelete and spdId, so missing values read 0.
             */
            public int typeCode;// 类型代码
            public String typeName;// 服务名称
            public String noSelectedPhoto;// 未选中照片

            public String modifyTime;// 修改时间
            public String typePhoto;// 图片
            public int isDelete;// 删除否
            public String modilePhoto;
            public String description;// 描述
            public int spdId;// 服务id
            public String modilePhoto2;
            public String selectedPhoto;// 选中照片
        }

    }
}
