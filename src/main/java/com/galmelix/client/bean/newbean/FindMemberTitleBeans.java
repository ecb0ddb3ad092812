/*
 * Wraps a list of title and type entries so Jackson can read one JSON object with a list key into
 * the nested bean. Unknown keys are skipped at both levels.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FindMemberTitleBeans implements Serializable {
    /**
     * Null, not empty, when the key is absent; the getter returns this same list, so edits through
     * it change the wrapper.
     */
    private List<FindMemberTitleBean> list;

    public List<FindMemberTitleBean> getList() {
        return list;
    }

    public void setList(List<FindMemberTitleBean> list) {
        this.list = list;
    }

    /**
     * Being static, it needs no enclosing FindMemberTitleBeans instance to be created.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FindMemberTitleBean implements Serializable {
        private String title;
        private String type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
