/*
 * Models a work order as a tree of nested data classes with no logic of its own beyond the members
 * Kotlin generates for data classes. The order holds a form and a list of log entries. The form
 * holds a flow of nodes with conditions, type descriptors and a view whose fields each point to a
 * data source and a table of columns. Every property is a non-nullable var with no default, so
 * building any level requires supplying every value, including whole child objects and lists.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * Equality, hashCode, toString and copy cover all nineteen constructor properties, recursively
 * through the nested types. Because every property is var, changing one changes hashCode, so an
 * instance held in a hash set or used as a map key must not be mutated while stored there.
 */
data class AuthWorkOrder(
    var code: String,
    var createPerson: BaseKeyValue,
    var createTime: String,
    var dealPerson: BaseKeyValue,
    var dealTime: String,
    var flowNode: BaseKeyValue,
    var form: Form,
    var guid: String,
    var isAuto: String,
    var isDelete: String,
    var log: List<Log>,
    var name: String,
    var number: String,
    var orderType: BaseKeyValue,
    var priority: String,
    var remark: String,
    var rowGUID: String,
    var source: String,
    var status:String
) {
    /**
     * Spellings differ between levels, for example rowGUID here against rowGuid in Flow, so copy
     * calls and named arguments must use each class's own property name.
     */
    data class Form(
        var flow: Flow,
        var formJson: String,
        var formName: String,
        var formType: FormType,
        var guid: String,
        var isDelete: String,
        var isUse: String,
        var orderType: OrderType,
        var remark: String,
        var rowGUID: String,
        var view: View
    ) {
        /**
         * Nodes are kept in the order the list was given; nothing here sorts them or links them
         * beyond what each Node carries.
         */
        data class Flow(
            var addTime: String,
            var flowJson: String,
            var flowType: BaseKeyValue,
            var guid: String,
            var isDelete: String,
            var isUse: String,
            var name: String,
            var nodes: List<Node>,
            var remark: String,
            var rowGuid: String
        ) {
            /**
             * Flags such as isAll, isAuto and isCC are plain strings, so code reading them must
             * compare text rather than test a Boolean.
             */
            data class Node(
                var condition: List<Condition>,
                var guid: String,
                var isAll: String,
                var isAuto: String,
                var isCC: String,
                var isDelete: String,
                var name: String,
                var remark: String,
                var rowGuid: String
            ) {
                /**
                 * The elements of noticeType are typed Any, so callers must check or cast each
                 * element before use, while noticeTypeMy is a separate Int.
                 */
                data class Condition(
                    var condition: String,
                    var guid: String,
                    var isDelete: String,
                    var isNotice: String,
                    var node: BaseKeyValue,
                    var noticeType: List<Any>,
                    var noticeTypeMy: Int,
                    var person: BaseKeyValue,
                    var role: BaseKeyValue,
                    var rowGuid: String
                )
            }
        }

        /**
         * Flat descriptor with only string properties and no nested lists.
         */
        data class FormType(
            var formCode: String,
            var group: String,
            var guid: String,
            var isDelete: String,
            var isRead: String,
            var name: String,
            var remark: String,
            var rowGUID: String
        )

        /**
         * Both forms and parentPath are non-null lists, so an order type with no entries needs an
         * empty list rather than null.
         */
        data class OrderType(
            var code: String,
            var forms: List<BaseKeyValue>,
            var guid: String,
            var isDelete: String,
            var isRead: String,
            var isSystem: String,
            var name: String,
            var parent: BaseKeyValue,
            var parentPath: List<BaseKeyValue>,
            var remark: String,
            var rowGUID: String
        )

        data class View(
            var field: List<Field>,
            var guid: String,
            var isDelete: String,
            var isUse: String,
            var keyFieldName: String,
            var remark: String,
            var rowGuid: String,
            var viewName: String
        ) {
            /**
             * The fieldSort number is stored only; list order in View.field is not rearranged by
             * it.
             */
            data class Field(
                var dataSource: DataSource,
                var fieldGUID: String,
                var fieldName: String,
                var fieldSort: Int,
                var fieldType: String,
                var isDelete: String,
                var isIndex: String,
                var isKey: String,
                var isList: String,
                var isMain: String,
                var isShow: String,
                var isUse: String,
                var parameterValues: String,
                var remark: String,
                var rowGUID: String,
                var showName: String,
                var table: Table
            ) {
                /**
                 * The parameter string and the untyped parameters list are independent properties,
                 * and nothing here keeps them consistent with each other.
                 */
                data class DataSource(
                    var guid: String,
                    var isDelete: String,
                    var isSystem: String,
                    var name: String,
                    var parameter: String,
                    var parameters: List<Any>,
                    var remark: String,
                    var rowGUID: String,
                    var sourceCode: String,
                    var sourceName: String,
                    var sourceType: String,
                    var sourceUrl: String
                )

                /**
                 * isContains is a real Boolean, unlike the string flags used elsewhere in this
                 * model.
                 */
                data class Table(
                    var className: String,
                    var columnDTOList: List<ColumnDTO>,
                    var desc: String,
                    var guid: String,
                    var isContains: Boolean,
                    var key: String,
                    var tableName: String
                ) {
                    data class ColumnDTO(
                        var columnField: String,
                        var columnName: String,
                        var columnType: String,
                        var isKey: String,
                        var isRequired: String
                    )
                }
            }
        }
    }

    /**
     * Log entries keep the order of the list supplied to AuthWorkOrder; isCurrent is a string and
     * nothing here enforces that only one entry is current.
     */
    data class Log(
        var ccPerson: BaseKeyValue,
        var ccRemark: String,
        var dealPerson: BaseKeyValue,
        var dealTime: String,
        var desc: String,
        var guid: String,
        var indexContent: String,
        var isAuto: String,
        var isCCRead: String,
        var isCurrent: String,
        var isRead: String,
        var mainContent: BaseKeyValue,
        var nextNode: BaseKeyValue,
        var nodeName: String,
        var number: BaseKeyValue,
        var preNode: BaseKeyValue,
        var remark: String,
        var status: String
    )
}
